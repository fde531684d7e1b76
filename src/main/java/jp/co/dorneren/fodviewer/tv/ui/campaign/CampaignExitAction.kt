/*
 * Closes the campaign screen. It clears the network-ready flag first. A screen that came from an
 * external or screen-saver launch then hands off to a new activity instead of finishing, and any
 * other launch simply finishes. Unlike the back-press path, it does not stop the screen saver
 * timer.
 */
package jp.co.dorneren.fodviewer.tv.ui.campaign

import android.content.Intent
import android.os.Bundle
import intents.applyLaunchFlags
import ui2.currentBundle
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.splash.ExternallyLaunchedActivity

internal class CampaignExitAction(val activity: CampaignActivity) : () -> Unit {
    override fun invoke() {
        with(FodApplication.AppState) { networkReady = false }
        if (activity.isExternalLaunch || activity.isScreenSaverLaunch) {
            if (FodApplication.AppState.hasPendingNavigation()) {
                val intent = Intent(activity, ExternallyLaunchedActivity::class.java)
                intent.applyLaunchFlags()
                // Hand the pending navigation over to the launched activity
                val extras = intent.extras ?: Bundle()
                with(ExternallyLaunchedActivity.ExternalLaunchState) {
                    try {
                        currentBundle = extras
                        target = FodApplication.AppState.pendingDeepLink
                        extra = FodApplication.AppState.pendingIntent
                    } finally {
                        currentBundle = null
                    }
                }
                intent.replaceExtras(extras)
                activity.startActivity(intent)
            } else {
                val intent = Intent(activity, HomeActivity::class.java)
                intent.applyLaunchFlags()
                activity.startActivity(intent)
            }
        } else {
            // Ordinary launches only finish the activity and start nothing.
            activity.finish()
        }
    }
}
