/*
 * Starts HomeActivity with the shared launch flags only when isLoggedIn is true. Otherwise it does
 * nothing.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.content.Intent
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity

internal fun LoginFragment.openHomeIfLoggedIn(isLoggedIn: Boolean) {
    if (isLoggedIn) {
        startActivity(Intent(activity, HomeActivity::class.java).apply { applyLaunchFlags() })
    }
}
