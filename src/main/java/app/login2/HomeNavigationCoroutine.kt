/*
 * Starts HomeActivity with the shared launch flags, but only when isFirstTime is true; otherwise
 * it does nothing.
 */
package app.login2

import android.content.Intent
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import androidx.fragment.app.Fragment
import intents.applyLaunchFlags

private fun Fragment.homeNavigationCoroutine(isFirstTime: Boolean) {
    if (isFirstTime) {
        Intent(activity, HomeActivity::class.java).run {
            applyLaunchFlags()
            startActivity(this)
        }
    }
}
