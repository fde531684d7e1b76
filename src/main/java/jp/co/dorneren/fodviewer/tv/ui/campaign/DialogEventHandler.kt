/*
 * Reacts to campaign screen events in two independent checks. A dialog action whose tag equals the
 * campaign API error code clears the network-ready flag. For an external or screen-saver launch it
 * then hands off to the externally launched activity or to home; otherwise it finishes the
 * activity. A show-screen-saver event stops the timer and starts the screen saver activity, and
 * all other events are ignored.
 */
package jp.co.dorneren.fodviewer.tv.ui.campaign

import android.content.Intent
import android.os.Bundle
import intents.applyLaunchFlags
import ui2.currentBundle
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.ScreenSaverEvent
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.screensaver.ScreenSaverActivity
import jp.co.dorneren.fodviewer.tv.ui.splash.ExternallyLaunchedActivity

internal class DialogEventHandler(val activity: CampaignActivity) : (Event) -> Unit {
    override fun invoke(it: Event) {
        when (it) {
            is DialogActionEvent -> {
                // Actions from any other dialog tag fall through untouched; only the campaign
                // error dialog leads away from this screen.
                if (it.dialogTag == ApiErrorType.CAMPAIGN.code) {
                    FodApplication.AppState.networkReady = false
                    if (activity.isExternalLaunch || activity.isScreenSaverLaunch) {
                        if (FodApplication.AppState.hasPendingNavigation()) {
                            // The timer is stopped in both hand-off branches before the next
                            // activity starts, but not on the plain finish path.
                            activity.screenSaverViewModel.screenSaverTimerStop()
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
                            activity.screenSaverViewModel.screenSaverTimerStop()
                            val intent = Intent(activity, HomeActivity::class.java)
                            intent.applyLaunchFlags()
                            activity.startActivity(intent)
                        }
                    } else {
                        activity.finish()
                    }
                }
            }
            else -> {}
        }
        // This is a separate when, so every event is tested against both checks regardless of what
        // the first one did.
        when (it) {
            is ScreenSaverEvent.ShowScreenSaverEvent -> {
                // The timer is stopped before the screen saver starts, so it is not left running
                // underneath it.
                activity.screenSaverViewModel.screenSaverTimerStop()
                activity.startActivity(Intent(activity, ScreenSaverActivity::class.java))
            }
            else -> {}
        }
    }
}
