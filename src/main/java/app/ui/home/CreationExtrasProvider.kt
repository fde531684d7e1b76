/*
 * Supplies CreationExtras as a function object, so it can be passed wherever a () ->
 * CreationExtras producer is expected.
 */
package app.ui.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    // Prefers the explicit producer, then the owner's defaults, then empty extras.
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: run {
            // This line runs only when there is no producer or the producer returns null, so the
            // lazy owner is forced no earlier than that.
            val storeOwner = owner.value
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}
