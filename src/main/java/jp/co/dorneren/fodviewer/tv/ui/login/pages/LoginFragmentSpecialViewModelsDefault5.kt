/*
 * Returns the default view model factory for a lazily resolved owner, taking the owner's default
 * factory when it offers one and the fragment's default factory otherwise.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class LoginFragmentSpecialViewModelsDefault5(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        val defaultViewModelProviderFactory: ViewModelProvider.Factory

        // An owner lacking HasDefaultViewModelProviderFactory, or one whose factory is null, makes
        // the fragment's factory the result.
        if (owner is HasDefaultViewModelProviderFactory) {
            defaultViewModelProviderFactory =
                owner.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
        } else {
            defaultViewModelProviderFactory =
                fragment.defaultViewModelProviderFactory
        }

        return defaultViewModelProviderFactory
    }
}
