/*
 * Returns the default view-model factory of the lazily resolved owner when it offers one. If that
 * owner has no default factory, it falls back to the fragment's own default factory.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class MailAuthFragmentViewModelsDefault15(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Accessing the lazy value here may create the owner if nothing has resolved it yet.
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: thisViewModels.defaultViewModelProviderFactory
    }
}
