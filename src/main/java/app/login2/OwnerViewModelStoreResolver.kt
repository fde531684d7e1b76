package app.login2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreResolver(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    /**
     * The store is fetched per call through ownerLazy.value; none is held.
     */
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
