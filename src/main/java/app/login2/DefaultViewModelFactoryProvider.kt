/*
 * Supplies a ViewModel factory when invoked, preferring the store owner's default factory over the
 * fragment's own.
 */
package app.login2

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class DefaultViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) :
    () -> ViewModelProvider.Factory {

    /**
     * Each call reads ownerProducer.value, which resolves the lazy owner; an owner without a
     * default factory falls back to the fragment's.
     */
    override fun invoke():
            ViewModelProvider.Factory = ownerProducer.value
        .let { it as? HasDefaultViewModelProviderFactory }
        ?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
}
