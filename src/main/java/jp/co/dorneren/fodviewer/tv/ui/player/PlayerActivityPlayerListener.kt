/*
 * Receives callbacks from the player and turns them into PlayerActivity actions. Most of them mark
 * user activity, and several update the shared playbackMetaData before it is saved or restored
 * through playbackViewModel. Saving metadata, restoring playback and posting to EventBus run in
 * the player's lifecycleScope with launchWhenStarted, so they wait until the player is at least
 * started. Leaving the player goes either to SeriesDetailActivity, built with the ExtrasSpec
 * bundle pattern, or through activity.finish.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.ids.EventBus
import intents.applyLaunchFlags
import java.time.Duration
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.event.SeriesDetailEvent
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity
import playerkit.PlayerEventListener
import ui2.currentBundle
import ui2.showOneButtonDialog
import app.player.Player

/**
 * プレイヤーからのアプリ側の処理をするイベントリスナ
 */
class PlayerActivityPlayerListener(private val activity: PlayerActivity, private val player: Player) :
    PlayerEventListener {

    override fun onDisplayRecommend() {
        Log.d("PlayerActivity", "onDisplayRecommend")
        // The recommend display is flagged before playback is paused.
        activity.setRecommendDisplayed(true)
        activity.pausePlayback()
    }

    override fun onEnd(programId: String, episodeId: String, time: Long, duration: Long) {
        activity.markUserAction()
        Log.d("PlayerActivity", "onEnd: " + time + " , " + duration)
        // The resume position is saved from the ids and times the player reports, not from
        // playbackMetaData.
        activity.playbackViewModel.saveResumePosition(
            time,
            duration,
            ProgramId(programId),
            EpisodeId(episodeId),
        )
    }

    override fun onError(message: String) {
        Log.d("PlayerActivity", "onError")
        activity.markUserAction()
        activity.showOneButtonDialog(
            message,
            "閉じる",
            dialogTag = "error_player_tag",
        )
    }

    override fun onPause() {
        Log.d("PlayerActivity", "onPause")
        activity.pausePlayback()
    }

    override fun onResume() {
        Log.d("PlayerActivity", "onResume")
        // A user action is marked only when isPlaybackInProgress returns false.
        if (!activity.isPlaybackInProgress()) {
            activity.markUserAction()
        }
    }

    override fun onFinish() {
        Log.d("PlayerActivity", "onFinish: " + activity.playbackMetaData.episodeId)
        activity.markUserAction()
        // The close event is posted from a coroutine while finish is called right away, so
        // episodeId is read only when that coroutine runs.
        player.lifecycleScope.launchWhenStarted {
            EventBus.post(SeriesDetailEvent.ClosePlayActivity(activity.playbackMetaData.episodeId))
        }
        activity.finish()
    }

    override fun onChange(episodeId: String?, time: Long) {
        Log.d("PlayerActivity", "onChange: $episodeId , $time")
        activity.markUserAction()
        // A null episodeId changes nothing. Otherwise the reported episode becomes
        // specificEpisodeId, startTime is cleared, and time is read as milliseconds, so 90000
        // gives a 90-second changeVoiceStartTime.
        if (episodeId != null) {
            activity.playbackMetaData.specificEpisodeId = EpisodeId(episodeId)
            activity.playbackMetaData.startTime = null
            activity.playbackMetaData.changeVoiceStartTime = Duration.ofMillis(time)
            player.lifecycleScope.launchWhenStarted {
                activity.playbackViewModel.saveMetaData(activity.playbackMetaData)
            }
        }
    }

    override fun onPlay() {
        Log.d("PlayerActivity", "onPlay")
        activity.markUserAction()
    }

    override fun onPlayContent(episodeId: String) {
        Log.d("PlayerActivity", "onPlayContent $episodeId")
        activity.markUserAction()
        // The new episode becomes episodeId, and the overrides that onChange sets are cleared
        // before restorePlayback runs with shouldResume().
        activity.playbackMetaData.episodeId = EpisodeId(episodeId)
        activity.playbackMetaData.specificEpisodeId = null
        activity.playbackMetaData.startTime = null
        activity.playbackMetaData.changeVoiceStartTime = null
        player.lifecycleScope.launchWhenStarted {
            activity.playbackViewModel.restorePlayback(activity.playbackMetaData, activity.shouldResume())
        }
    }

    override fun onOpenContent(programId: String, isTver: Boolean) {
        Log.d("PlayerActivity", "onOpenContent $programId")
        activity.markUserAction()
        // The intent uses player.activity as its context and is started through
        // player.startActivity, not through the PlayerActivity.
        Intent(player.activity, SeriesDetailActivity::class.java).apply {
            this.applyLaunchFlags()
            val bundle = extras ?: Bundle()
            val spec = SeriesDetailActivity.ExtrasSpec
            try {
                spec.currentBundle = bundle
                spec.fromPlayer = true
                // TVer content gets "ap511" as the second ProgramId argument; all other content
                // gets null.
                spec.programId = ProgramId(
                    programId,
                    if (isTver) {
                        "ap511"
                    } else {
                        null
                    },
                )
            } finally {
                spec.currentBundle = null
            }
            replaceExtras(bundle)
        }.also {
            player.startActivity(it)
        }
    }
}
