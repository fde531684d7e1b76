/*
 * Starts the Google Play purchase flow for the first of the fetched products while the fragment is
 * at least started.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.android.billingclient.api.ProductDetails

class GoogleIapFetchProductDetails(
    private val fragment: BillingFragment,
    private val products: List<ProductDetails>
) {
    suspend operator fun invoke() {
        with(fragment) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The list must not be empty, or indexing throws; the flow is launched again each
                // time the fragment returns to STARTED.
                fodGooglePlayViewModel.launchPurchaseFlow(products[0])
            }
        }
    }
}
