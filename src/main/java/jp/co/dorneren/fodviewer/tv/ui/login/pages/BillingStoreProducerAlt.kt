/*
 * Returns the view model store of the lazily resolved owner, resolving it on the first call.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.ViewModelStoreOwner

class BillingStoreProducerAlt(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) {
    operator fun invoke() = ownerDelegate.value.viewModelStore
}
