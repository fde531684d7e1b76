/*
 * Decides where the account screen goes based on the current profile: non-main profiles send an
 * identification reset and open HomeActivity at once, while the main profile first collects
 * profileSettings.
 */
package app.account

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal fun mainProfileCheckCoroutine(fragment: AccountFragment) {
    when {
        // Anything but the main profile goes straight home
        FodApplication.AppState.currentProfile?.isMainProfile != true -> {
            // A null current profile also lands here, because the test is != true; the reset is
            // not awaited.
            MainScope().launch {
                refreshProfileCoroutine2(fragment)
            }
            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
            val intent = Intent(fragment.activity, HomeActivity::class.java)
            intent.applyLaunchFlags()
            fragment.startActivity(intent)
        }
        else -> {
            fragment.lifecycleScope.launch {
                collectUserStatusCoroutine(fragment)
            }
        }
    }
}
