package app.login2

import androidx.fragment.app.Fragment
import androidx.fragment.app.s0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryLookup(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    /**
     * Prefers the owner's factory when it implements HasDefaultViewModelProviderFactory; otherwise
     * the fragment's default factory is used.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val ownerViewModelFactory = (s0_2.a(ownerLazy) as? HasDefaultViewModelProviderFactory)?.getDefaultViewModelProviderFactory()
        return ownerViewModelFactory ?: fragment.getDefaultViewModelProviderFactory()
    }
}
