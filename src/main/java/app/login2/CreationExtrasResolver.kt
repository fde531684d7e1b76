/*
 * Picks CreationExtras on each call: the producer's result first, then the owner's defaults, then
 * Empty.
 */
package app.login2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasResolver(
    private val extrasProducer: (() -> Any?)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    /**
     * Explicit extras win; otherwise the owner's default extras, else CreationExtras.Empty.
     */
    override fun invoke(): CreationExtras {
        // A non-null result that is not CreationExtras throws ClassCastException.
        val explicit = extrasProducer?.invoke() as CreationExtras?
        if (explicit != null) return explicit
        val ownerAsEx = ownerLazy.value as? HasDefaultViewModelProviderFactory
        // An owner without default-factory support gives null here, so Empty is returned.
        return ownerAsEx?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
