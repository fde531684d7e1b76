package app.login2

import androidx.fragment.app.s0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import o4.a_2

class CreationExtrasResolver(
    private val extrasProducer: (() -> Any?)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> a_2 {
    /**
     * Explicit extras win; otherwise the owner's default extras, else a_2.a_3.b.
     */
    override fun invoke(): a_2 {
        // A non-null producer result of another type throws here.
        val explicit = extrasProducer?.invoke() as a_2?
        if (explicit != null) return explicit
        val ownerAsEx = s0_2.a(ownerLazy) as? HasDefaultViewModelProviderFactory
        return ownerAsEx?.getDefaultViewModelCreationExtras() ?: a_2.a_3.b
    }
}
