/*
 * Supplies a ViewModelProvider.Factory on demand: it resolves the lazily held owner and uses that
 * owner's default factory when the owner implements HasDefaultViewModelProviderFactory, otherwise
 * the fragment's own default factory.
 */
package fragmentviewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the owner's default [ViewModelProvider.Factory], falling back to the fragment's.
 */
class ViewModelFactoryProducer(
    private val fragment: Fragment,
    private val lazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {

    override operator fun invoke(): ViewModelProvider.Factory {
        // Reading lazy.value here resolves the owner on the first invocation rather than at
        // construction.
        val owner: ViewModelStoreOwner = lazy.value
        val factoryFromOwner: ViewModelProvider.Factory? =
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        if (factoryFromOwner != null) {
            return factoryFromOwner
        }

        // Reached when the cast above yields no factory.
        return fragment.defaultViewModelProviderFactory
    }
}
