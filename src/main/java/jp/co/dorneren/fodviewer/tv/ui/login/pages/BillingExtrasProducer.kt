/*
 * Resolves CreationExtras for a view model held by a lazily supplied store owner.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class BillingExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) {
    operator fun invoke(): CreationExtras {
        val factoryPromise = extrasProducer?.invoke()
        // Fallback order is the caller's extras, then the owner's default extras when it offers
        // them, else CreationExtras.Empty; with a producer set, the lazy owner is never resolved.
        return factoryPromise ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
