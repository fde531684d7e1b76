/*
 * Resolves CreationExtras on each call, and reads the lazy owner only when the producer is absent
 * or yields null.
 */
package app.login2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLookup(
    private val extrasProducer: (() -> Any?)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    /**
     * Order is the producer's extras, the owner's default extras, then CreationExtras.Empty.
     */
    override fun invoke(): CreationExtras {
        // A non-null producer result of another type throws ClassCastException here.
        val produced = extrasProducer?.invoke() as CreationExtras?
        return produced ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
