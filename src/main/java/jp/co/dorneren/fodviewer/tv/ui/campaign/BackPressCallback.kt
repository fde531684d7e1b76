/*
 * Handles a back press on the campaign screen. It clears the network-ready flag and stops the
 * screen saver timer. When the screen came from an external or screen-saver launch, it starts the
 * externally launched activity with the pending navigation, or the home activity if none is
 * pending. For other launches nothing further happens here, and this code does not finish the
 * activity.
 */
package jp.co.dorneren.fodviewer.tv.ui.campaign

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import intents.applyLaunchFlags
import ui2.currentBundle
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.splash.ExternallyLaunchedActivity

internal class BackPressCallback(val activity: CampaignActivity) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        with(FodApplication.AppState) { networkReady = false }
        with(activity) {
            screenSaverViewModel.screenSaverTimerStop()
            if (isExternalLaunch || isScreenSaverLaunch) {
                // The pending-navigation check decides between resuming the stored deep link and
                // target and going to the home screen.
                if (FodApplication.AppState.hasPendingNavigation()) {
                    val intent = Intent(activity, ExternallyLaunchedActivity::class.java)
                    intent.applyLaunchFlags()
                    // Hand the pending navigation over to the launched activity
                    val extras = intent.extras ?: Bundle()
                    with(ExternallyLaunchedActivity.ExternalLaunchState) {
                        // currentBundle points at extras only while target and extra are assigned.
                        // The finally clears it even if an assignment throws, so the shared state
                        // never keeps this bundle afterwards.
                        try {
                            currentBundle = extras
                            target = FodApplication.AppState.pendingDeepLink
                            extra = FodApplication.AppState.pendingIntent
                        } finally {
                            currentBundle = null
                        }
                    }
                    // The filled bundle replaces the intent's extras, so it must be populated
                    // before startActivity is called.
                    intent.replaceExtras(extras)
                    activity.startActivity(intent)
                } else {
                    val intent = Intent(activity, HomeActivity::class.java)
                    intent.applyLaunchFlags()
                    activity.startActivity(intent)
                }
            }
        }
    }
}
