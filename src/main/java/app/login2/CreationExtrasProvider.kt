package app.login2

import androidx.fragment.app.s0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import o4.a_2

class CreationExtrasProvider(
    private val extrasProducer: (() -> Any?)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> a_2 {
    /**
     * Precedence is explicit extras, then the owner's defaults, then a_2.a_3.b. A non-null
     * producer value of another type throws.
     */
    override fun invoke(): a_2 =
        extrasProducer?.invoke() as a_2?
            ?: (s0_2.a(ownerLazy) as? HasDefaultViewModelProviderFactory)?.getDefaultViewModelCreationExtras()
            ?: a_2.a_3.b
}
