/*
 * Receives player events for CastPlayerActivity and logs each one under the CastPlayerActivity
 * tag. Only two callbacks act on the activity: onFinish closes it, and onError shows the message
 * in a dialog with a single button. Every other callback only writes a log line.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import android.util.Log
import playerkit.PlayerEventListener
import ui2.showOneButtonDialog

class CastPlayerEventListener(
    private val activity: CastPlayerActivity
) : PlayerEventListener {
    override fun onFinish() {
        Log.d("CastPlayerActivity", "onFinish")
        // When the player finishes, the receiver activity itself is closed.
        activity.finish()
    }

    override fun onChange(eventType: String?, changeValue: Long) {
        Log.d("CastPlayerActivity", "onChange: " + eventType + " , " + changeValue)
    }

    override fun onPlayContent(episodeId: String) {
        Log.d("CastPlayerActivity", "onPlayContent " + episodeId)
    }

    override fun onOpenContent(programId: String, requiredPremium: Boolean) {
        Log.d("CastPlayerActivity", "onOpenContent " + programId)
    }

    override fun onPlay() {
        Log.d("CastPlayerActivity", "onPlay")
    }

    override fun onDisplayRecommend() {
        Log.d("CastPlayerActivity", "onDisplayRecommend")
    }

    override fun onEnd(programId: String, episodeId: String, totalPlaytime: Long, totalDuration: Long) {
        Log.d("CastPlayerActivity", "onEnd: " + totalPlaytime + " , " + totalDuration)
    }

    override fun onError(message: String) {
        Log.d("CastPlayerActivity", "onError")
        // The player's message is shown exactly as received, in a dialog with one close button.
        activity.showOneButtonDialog(message, "閉じる")
    }

    override fun onPause() {
        Log.d("CastPlayerActivity", "onPause")
    }

    override fun onResume() {
        Log.d("CastPlayerActivity", "onResume")
    }
}
