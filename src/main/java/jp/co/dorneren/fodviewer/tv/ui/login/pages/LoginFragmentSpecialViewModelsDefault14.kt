/*
 * Supplies creation extras for a view model tied to a lazily resolved owner. It tries three
 * sources in order: the caller's extras producer, then the owner's default extras, then
 * CreationExtras.Empty.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class LoginFragmentSpecialViewModelsDefault14(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        var defaultViewModelCreationExtras : CreationExtras?
        defaultViewModelCreationExtras = extrasProducer?.invoke()
        // The owner is resolved only when the producer is absent or returns null, so a non-null
        // producer result never touches the Lazy.
        if (defaultViewModelCreationExtras != null) {
            return defaultViewModelCreationExtras
        } else {
            val owner = ownerDelegate.value

            if (owner is HasDefaultViewModelProviderFactory) {
                val defaultViewModelCreationExtras =
                    owner.defaultViewModelCreationExtras
                return defaultViewModelCreationExtras
            } else {
                val emptyCreationExtras =
                    CreationExtras.Empty

                return emptyCreationExtras
            }
        }
    }
}
