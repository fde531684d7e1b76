/*
 * Picks a view model factory: the lazily resolved owner's default factory when it provides one,
 * otherwise the fragment's default factory.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class BillingFactoryProducerAlt(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) {
    operator fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the lazy owner once; later calls reuse it.
        val value = ownerDelegate.value
        return if (value is HasDefaultViewModelProviderFactory) {
            value.defaultViewModelProviderFactory
        } else {
            // Used when the owner has no default factory.
            fragment.defaultViewModelProviderFactory
        }
    }
}
