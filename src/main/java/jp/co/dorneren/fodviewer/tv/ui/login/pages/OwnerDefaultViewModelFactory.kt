/*
 * Returns a factory supplier that prefers the lazily resolved owner's default factory, and falls
 * back to this fragment's own default factory when the owner offers none.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

@JvmSynthetic
internal fun Fragment.OwnerDefaultViewModelFactory(
    ownerDelegate: Lazy<ViewModelStoreOwner>,
): () -> ViewModelProvider.Factory = {
        ownerDelegate.value.let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        }
    }
