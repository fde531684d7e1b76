/*
 * Picks creation extras in a fixed order. The caller's extras producer comes first, when present
 * and returning non-null. Next come the owner's default extras, and CreationExtras.Empty is the
 * final fallback.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class MailAuthFragmentViewModelsDefault14(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
