package app.login2

import androidx.fragment.app.s0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreResolver(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    /**
     * The store is fetched per call through s0_2.a; none is held.
     */
    override fun invoke(): ViewModelStore = s0_2.a(ownerLazy).viewModelStore
}
