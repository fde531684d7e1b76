/*
 * Chooses the ViewModelProvider.Factory for a view model request: the owner's default factory when
 * it has one, otherwise the fragment's.
 */
package app.login2

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryLookup(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // This is null when the owner does not implement HasDefaultViewModelProviderFactory.
        val ownerViewModelFactory = (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        return ownerViewModelFactory ?: fragment.defaultViewModelProviderFactory
    }
}
