/*
 * Invokes the owner producer anew on each call and passes its result straight back, without
 * caching.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.ViewModelStoreOwner

class LoginFragmentSpecialViewModelsDefault7(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        val invoke = ownerProducer.invoke()
        return invoke
    }
}
