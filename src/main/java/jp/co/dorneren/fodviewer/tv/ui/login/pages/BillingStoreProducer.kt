/*
 * Returns the lazily resolved owner's view model store; the first call resolves the owner.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.ViewModelStoreOwner

class BillingStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) {
    operator fun invoke() = ownerDelegate.value.viewModelStore
}
