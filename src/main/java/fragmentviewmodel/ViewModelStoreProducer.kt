package fragmentviewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the [ViewModelStore] of the lazily resolved owner.
 */
class ViewModelStoreProducer(
    private val lazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // Reading value resolves the owner on first use; later calls reuse it.
        val owner: ViewModelStoreOwner = lazy.value
        return owner.viewModelStore
    }
}
