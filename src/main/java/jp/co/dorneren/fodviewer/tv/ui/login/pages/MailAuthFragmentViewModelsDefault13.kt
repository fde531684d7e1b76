/*
 * Returns the view-model store of the lazily resolved owner, resolving that owner on first use.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MailAuthFragmentViewModelsDefault13(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke() = ownerDelegate.value.viewModelStore
}
