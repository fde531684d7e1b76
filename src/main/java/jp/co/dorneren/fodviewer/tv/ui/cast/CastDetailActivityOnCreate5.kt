/*
 * Builds the event handler that this screen's events pass through. Each Event is tested in turn
 * against screen-saver, profile and dialog-action types. A match starts an activity, finishes this
 * one, or launches one of the coroutine helpers onCreate52 through onCreate56.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.event.ScreenSaverEvent
import jp.co.dorneren.fodviewer.tv.ui.screensaver.ScreenSaverActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CastDetailActivity.onCreate5(): (Event) -> Unit = {
    if (it is ScreenSaverEvent.ShowScreenSaverEvent) {
        // The timer is stopped before the screen saver activity is started.
        screenSaverTimer.screenSaverTimerStop()
        startActivity(Intent(this@onCreate5, ScreenSaverActivity::class.java))
    }

    if (it is ProfileEvent.CheckReSelectProfile) {
        // Profile work runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { onCreate52(it) }
    }

    if (it is ProfileEvent.CheckUserStatus) {
        lifecycleScope.launch { onCreate53() }
    }

    if (it is DialogActionEvent.DialogAgree) {
        // This tag marks the user-status error dialog shown by onCreate531. Agreeing there leads
        // to sign-up through onCreate54; agreeing on any other dialog closes this screen.
        if (it.dialogTag == "cast_detail_status_error_event_dialog") {
            // Unlike the other branches, this coroutine runs in a new main-thread scope that is
            // not tied to the activity lifecycle.
            CoroutineScope(Dispatchers.Main).launch {
                onCreate54()
            }
        } else {
            finish()
        }
    }

    if (it is DialogActionEvent.DialogRefuse) {
        // Refusing the status-error dialog goes home through onCreate55; refusing any other dialog
        // finishes the activity.
        if (it.dialogTag == "cast_detail_status_error_event_dialog") {
            lifecycleScope.launch { onCreate55() }
        } else {
            finish()
        }
    }

    if (it is ProfileEvent.ClosePassCode) {
        lifecycleScope.launch { onCreate56(it) }
    }
}
