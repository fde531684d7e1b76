package fragmentviewmodel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the [CreationExtras] from the given producer, else the owner's default
 * extras when it is a [HasDefaultViewModelProviderFactory], else [CreationExtras.Empty].
 */
class CreationExtrasProducer(
    private val producer: Function0<CreationExtras>?,
    private val lazy: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {

    override operator fun invoke(): CreationExtras {
        val extrasFromProducer = producer?.invoke()
        // A non-null producer result wins and the owner lazy is never resolved.
        if (extrasFromProducer != null) {
            return extrasFromProducer
        }

        val owner: ViewModelStoreOwner = lazy.value
        // Owners without a default factory yield CreationExtras.Empty, never null.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
