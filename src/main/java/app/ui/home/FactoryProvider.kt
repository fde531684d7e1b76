/*
 * Supplies the ViewModelProvider.Factory as a function object; invoke forces the lazily held owner
 * to pick the factory.
 */
package app.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FactoryProvider(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    // Uses the owner's default factory if it has one, else the fragment's.
    override fun invoke(): ViewModelProvider.Factory {
        val hasDefaults = owner.value
        return if (hasDefaults is HasDefaultViewModelProviderFactory) {
            hasDefaults.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        } else {
            // Owners without defaults, such as a plain ViewModelStoreOwner, fall back to the
            // fragment's factory, so a factory is always returned.
            fragment.defaultViewModelProviderFactory
        }
    }
}
