/*
 * Picks CreationExtras in order: the caller's producer, then the owner's default extras, then
 * Empty.
 */
package app.debug

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: run {
                // Resolves the lazy owner only here, when no producer was given.
                val parentExtras = (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                parentExtras ?: CreationExtras.Empty
            }
    }
}
