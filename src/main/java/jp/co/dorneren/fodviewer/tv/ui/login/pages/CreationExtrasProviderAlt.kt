/*
 * Supplies CreationExtras on demand, using the producer's result when it is non-null. Otherwise it
 * uses the owner's default extras if the owner offers a default factory, and CreationExtras.Empty
 * as a last resort.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProviderAlt(
    val extrasProducer: (() -> CreationExtras?)?,
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) :
    () -> CreationExtras by {
    extrasProducer?.invoke()
        ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
