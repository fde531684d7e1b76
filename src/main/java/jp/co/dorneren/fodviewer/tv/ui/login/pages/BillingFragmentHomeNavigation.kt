/*
 * Opens HomeActivity from the billing fragment when asked to.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.content.Intent
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import intents.applyLaunchFlags

class BillingFragmentHomeNavigation(private val fragment: BillingFragment) {
    suspend operator fun invoke(shouldGoHome: Boolean) {
        // With false the call has no side effects, so callers can invoke it unconditionally.
        if (shouldGoHome) {
            val intent = Intent(fragment.activity, HomeActivity::class.java)
            // Launch flags are applied before the activity starts.
            intent.applyLaunchFlags()
            fragment.startActivity(intent)
        }
    }
}
