/*
 * Each invoke calls the supplied owner lambda again; nothing is cached here.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.ViewModelStoreOwner

class BillingStoreOwnerProducerAlt(
    private val ownerProducer: () -> ViewModelStoreOwner
) {
    operator fun invoke() = ownerProducer()
}
