/*
 * Starts HomeActivity with applyLaunchFlags only after loadInitialProfiles returns, so the profile
 * load always comes before the home launch.
 */
package jp.co.dorneren.fodviewer.tv.ui.splash

import android.content.Intent
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity

class UserStatusHomeNavigator(private val activity: ExternallyLaunchedActivity) {

    suspend fun navigate() {

        activity.profileViewModel.loadInitialProfiles()
        activity.startActivity(Intent(activity, HomeActivity::class.java).apply {
            applyLaunchFlags()
        })
    }
}
