/*
 * Returns a ViewModelProvider.Factory on each call and prefers the owner's default factory over
 * the fragment's.
 */
package app.login2

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryResolver(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading ownerLazy.value initializes the owner on the first call, and an unsupported
        // owner casts to null.
        val ownerAsEx = ownerLazy.value as? HasDefaultViewModelProviderFactory
        return ownerAsEx?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
