/*
 * Starts HomeActivity with applyLaunchFlags when given true and does nothing when given false,
 * which lets it serve as a Boolean flow collector.
 */
package jp.co.dorneren.fodviewer.tv.ui.splash

import android.content.Intent
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity

class HomeNavigationOnBoolean(private val activity: ExternallyLaunchedActivity) {

    suspend operator fun invoke(shouldGoHome: Boolean) {
        if (shouldGoHome) {
            activity.startActivity(Intent(activity, HomeActivity::class.java).apply {
                applyLaunchFlags()
            })
        }
    }
}
