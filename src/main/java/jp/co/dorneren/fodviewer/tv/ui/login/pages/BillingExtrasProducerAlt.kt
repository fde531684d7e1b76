/*
 * Resolves CreationExtras for a view model held by a lazily supplied store owner.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class BillingExtrasProducerAlt(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) {
    operator fun invoke(): CreationExtras {
        val factoryPromise = extrasProducer?.invoke()
        // First the caller's extras, then the owner's defaults if it has them, else
        // CreationExtras.Empty; the lazy owner resolves only when no producer is given.
        return factoryPromise ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
