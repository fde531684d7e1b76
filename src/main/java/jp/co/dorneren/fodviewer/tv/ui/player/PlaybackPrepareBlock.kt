/*
 * A suspending block, run in a coroutine scope, that prepares the activity's playback controller
 * with its playback config, metadata and enabled flag.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import kotlinx.coroutines.CoroutineScope

class PlaybackPrepareBlock(private val activity: PlayerActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * Each value is read from the activity when the block runs, not when it is built.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Hands the activity's current playback state to its controller
        activity.playbackController.prepare(
            activity,
            activity.playbackConfig,
            activity.playbackMetaData,
            activity.isPlaybackEnabled
        )
    }
}
