/*
 * Gives the ViewModelStore of the owner behind the Lazy, resolving that owner on first access if
 * needed.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class LoginFragmentSpecialViewModelsDefault3(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val owner = ownerDelegate.value
        val viewModelStore = owner.viewModelStore
        return viewModelStore
    }
}
