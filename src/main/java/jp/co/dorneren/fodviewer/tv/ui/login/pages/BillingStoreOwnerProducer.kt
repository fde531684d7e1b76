/*
 * Forwards to the supplied owner lambda on every invoke, without caching its result.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.ViewModelStoreOwner

class BillingStoreOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) {
    operator fun invoke() = ownerProducer()
}
