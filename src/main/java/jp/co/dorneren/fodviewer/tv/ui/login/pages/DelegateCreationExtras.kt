/*
 * Builds the CreationExtras supplier for a delegated ViewModel lookup: a given producer wins,
 * otherwise extras come from the lazy owner, resolved only when the supplier runs.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

@JvmSynthetic
internal fun Fragment.DelegateCreationExtras(
    extrasProducer: (() -> CreationExtras)?,
    ownerDelegate: Lazy<ViewModelStoreOwner>,
): () -> CreationExtras = {
        extrasProducer?.invoke()
            ?: ownerDelegate.value.let { owner ->
                // Without a producer, use the owner's default extras if it provides them
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    // Owners without default factory support get empty extras, never null.
                    CreationExtras.Empty
                }
            }
    }
