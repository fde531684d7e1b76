/*
 * Opens the home screen with the shared launch flags, but only when the caller passes true.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.content.Intent
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity

internal fun BillingFragment.navigateHomeIfNeeded(launchHome: Boolean) {
    if (!launchHome) return
    val intent = Intent(activity, HomeActivity::class.java).apply { applyLaunchFlags() }
    startActivity(intent)
}
