/*
 * Routes the billing fragment after a profile check: non-main profiles get an identification reset
 * and go to home, while the main profile starts observing user status.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal fun BillingFragment.routeAfterProfileCheck() {
    // A null current profile gives null, which is not true, so it also takes this branch.
    if (FodApplication.AppState.currentProfile?.isMainProfile != true) {
        MainScope().launch {
            showApiErrorDialogFromHome()
        }
        runCatching { }
        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
        val intent = Intent(activity, HomeActivity::class.java)
            .apply { applyLaunchFlags() }
        startActivity(intent)
    } else {
        lifecycleScope.launch {
            observeUserStatus()
        }
    }
}
