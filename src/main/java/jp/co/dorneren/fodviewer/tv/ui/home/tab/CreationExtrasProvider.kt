/*
 * Supplies CreationExtras for view model creation. An explicit producer wins; otherwise it uses
 * the owner's default extras, or CreationExtras.Empty when the owner has no default factory.
 */
package jp.co.dorneren.fodviewer.tv.ui.home.tab

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Returning here means the lazy owner is never resolved while a producer exists.
        extrasProducer?.let { return it() }
        val owner = lazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
