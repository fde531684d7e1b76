/*
 * Implements PlaybackViewModel's navigation callbacks by moving each one onto the UI thread with
 * runOnUiThread, where a companion helper acts on PlayerActivity. Maintenance stops the screen
 * saver timer and shows profile selection. Loading makes the retry frame layout visible and
 * enabled, and finish closes the activity.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import android.view.View
import jp.co.dorneren.fodviewer.tv.FodApplication

class PlayerActivityNavigator(private val activity: PlayerActivity) : PlaybackViewModel.PlaybackNavigator {

    override fun showMaintenance() {
        activity.runOnUiThread { stopAndGoHome(activity) }
    }

    override fun showLoading() {
        activity.runOnUiThread { showRetryButton(activity) }
    }

    override fun finish() {
        activity.runOnUiThread { finishActivity(activity) }
    }

    companion object {
        fun finishActivity(activity: PlayerActivity) {
            activity.finish()
        }

        fun stopAndGoHome(activity: PlayerActivity) {
            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
            activity.showProfileSelection()
        }

        fun showRetryButton(activity: PlayerActivity) {
            activity.binding.frameLayout.visibility = View.VISIBLE
            activity.binding.frameLayout.isEnabled = true
        }
    }
}
