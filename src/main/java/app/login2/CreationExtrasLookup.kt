package app.login2

import androidx.fragment.app.s0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import o4.a_2

class CreationExtrasLookup(
    private val extrasProducer: (() -> Any?)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> a_2 {
    /**
     * Order is the producer's extras, the owner's default extras, then a_2.a_3.b.
     */
    override fun invoke(): a_2 {
        // A non-null producer value of another type throws.
        val produced = extrasProducer?.invoke() as a_2?
        return produced ?: (s0_2.a(ownerLazy) as? HasDefaultViewModelProviderFactory)?.getDefaultViewModelCreationExtras() ?: a_2.a_3.b
    }
}
