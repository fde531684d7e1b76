/*
 * Picks a view model factory: the lazily resolved owner's default factory when it provides one,
 * else the fragment's own default factory.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class BillingFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) {
    operator fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the lazy owner on the first call and reuses it afterwards.
        val value = ownerDelegate.value
        return if (value is HasDefaultViewModelProviderFactory) {
            value.defaultViewModelProviderFactory
        } else {
            // Reached when the owner lacks a default factory.
            fragment.defaultViewModelProviderFactory
        }
    }
}
