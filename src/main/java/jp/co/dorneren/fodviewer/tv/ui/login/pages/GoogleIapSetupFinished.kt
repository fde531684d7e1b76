/*
 * Once billing setup finishes, checks for purchases that were left unprocessed while the fragment
 * is started.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class GoogleIapSetupFinished(private val fragment: BillingFragment) {
    suspend operator fun invoke() {
        with(fragment) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Runs again on each return to STARTED.
                fodGooglePlayViewModel.checkUnprocessedPurchases()
            }
        }
    }
}
