/*
 * Branches on whether the current profile is the main one. A main profile collects profile
 * settings in the fragment's lifecycle scope, and each result leads on to home navigation. Any
 * other profile, including a null one, releases settings in the background and goes straight home.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import jp.co.dorneren.fodviewer.tv.FodApplication
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import androidx.lifecycle.lifecycleScope
import android.content.Intent
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import intents.applyLaunchFlags

internal fun ProfileDetailFragment.checkProfile() {
    val profile = FodApplication.AppState.currentProfile
    // A null profile gives null here, which is not equal to true, so it takes the else branch.
    if (profile?.isMainProfile == true) {
        // The collection is tied to lifecycleScope, so it is cancelled when the fragment's
        // lifecycle ends.
        lifecycleScope.launch {
            collectProfileSettings()
        }
    } else {
        runCatching {
            MainScope().launch {
                releaseSettings()
            }
        }
        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
        Intent(activity, HomeActivity::class.java).apply {
            applyLaunchFlags()
            startActivity(this)
        }
    }
}
