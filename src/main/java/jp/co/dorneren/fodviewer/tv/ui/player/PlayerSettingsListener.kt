/*
 * Connects the player's settings interface to the activity. Getters read the activity's playback
 * metadata. Setters first write that metadata, then pass the same value to a playback view-model
 * call in the player's lifecycle scope. Because those calls use launchWhenStarted, they wait until
 * the player is started, while getters see the new value at once. Nullable setters ignore a null
 * argument. My-list calls look up a program id in the view model's cache and report a boolean
 * through the optional callback.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import android.util.Log
import androidx.lifecycle.lifecycleScope
import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import kotlinx.coroutines.launch
import app.player.Player
import playback.PlaybackQuality2
import playback.PlaybackRate2
import callback.BooleanCallback
import playerkit.PlayerSettings

/**
 * Settings live as strings in activity.playbackMetaData. The player's enums are turned into those
 * strings here and parsed back in the getters.
 */
internal class PlayerSettingsListener(
    private val activity: PlayerActivity,
    private val player: Player
) :
    PlayerSettings {

    override fun isSubTitle(): Boolean = activity.playbackMetaData.isSubTitle

    override fun setMainVoice(isMainVoice: Boolean) {
        Log.d("PlayerActivity", "isMainVoice: $isMainVoice")
        activity.playbackMetaData.isMainVoice = isMainVoice
        // The metadata changes at once, but this call waits until the player reaches STARTED, so a
        // getter can return the new value before the view model receives it.
        player.lifecycleScope.launchWhenStarted {
            activity.playbackViewModel.setTutorialFlag(isMainVoice)
        }
    }

    override fun setPlaybackRate(playbackRate: PlaybackRate2?) {
        Log.d("PlayerActivity", "playbackRate: $playbackRate")
        playbackRate?.let {
            // The when covers all three rates, so PLAYBACK_RATE_1_3, for example, is stored as
            // "x1.3" and the same string goes to loadToken.
            val rate = when (it) {
                PlaybackRate2.PLAYBACK_RATE_1_0 -> "x1.0"
                PlaybackRate2.PLAYBACK_RATE_1_3 -> "x1.3"
                PlaybackRate2.PLAYBACK_RATE_1_5 -> "x1.5"
            }
            activity.playbackMetaData.playbackRate = rate
            player.lifecycleScope.launchWhenStarted {
                activity.playbackViewModel.loadToken(rate)
            }
        }
    }

    override fun getPlaybackRate(): PlaybackRate2 {
        // Any stored string other than the three written by setPlaybackRate reads back as 1.0.
        return when (activity.playbackMetaData.playbackRate) {
            "x1.0" -> PlaybackRate2.PLAYBACK_RATE_1_0
            "x1.3" -> PlaybackRate2.PLAYBACK_RATE_1_3
            "x1.5" -> PlaybackRate2.PLAYBACK_RATE_1_5
            else -> PlaybackRate2.PLAYBACK_RATE_1_0
        }
    }

    override fun setClosedCaption(isClosedCaption: Boolean) {
        Log.d("PlayerActivity", "isClosedCaption: $isClosedCaption")
        activity.playbackMetaData.isClosedCaption = isClosedCaption
        player.lifecycleScope.launchWhenStarted {
            activity.playbackViewModel.setPremiumFlag(isClosedCaption)
        }
    }

    override fun getDateTime(): LocalDateTime {
        return activity.dateTimeOf
    }

    override fun isContinued(): Boolean = activity.playbackMetaData.isContinued

    override fun setContinued(isContinued: Boolean?) {
        Log.d("PlayerActivity", "isContinued: $isContinued")
        // A null argument leaves both the stored flag and the view model untouched.
        isContinued?.let {
            activity.playbackMetaData.isContinued = it
            player.lifecycleScope.launchWhenStarted {
                activity.playbackViewModel.setHistoryFlag(it)
            }
        }
    }

    override fun nextMyList(programId: String, callback: BooleanCallback?) {
        // This uses launch instead of launchWhenStarted, so the work begins without waiting for
        // STARTED; the callback is passed to checkMyListStatus unchanged.
        player.lifecycleScope.launch {
            checkMyListStatus(activity, programId, callback)
        }
    }

    override fun isClosedCaption(): Boolean = activity.playbackMetaData.isClosedCaption

    override fun isMainVoice(): Boolean {
        return activity.playbackMetaData.isMainVoice
    }

    override fun setPlaybackQuality(playbackQuality: PlaybackQuality2?) {
        Log.d("PlayerActivity", "playbackQuality: $playbackQuality")
        playbackQuality?.let {
            // "low" comes from PLAYBACK_QUALITY_ROW, and getPlaybackQuality maps it back, so all
            // three values survive the round trip through the metadata string.
            val quality = when (it) {
                PlaybackQuality2.PLAYBACK_QUALITY_AUTO -> "auto"
                PlaybackQuality2.PLAYBACK_QUALITY_HIGH -> "high"
                PlaybackQuality2.PLAYBACK_QUALITY_ROW -> "low"
            }
            activity.playbackMetaData.playbackQuality = quality
            // The same string stored in the metadata is passed to saveToken once the player is
            // started.
            player.lifecycleScope.launchWhenStarted {
                activity.playbackViewModel.saveToken(quality)
            }
        }
    }

    override fun getPlaybackQuality(): PlaybackQuality2 {
        // Unrecognised strings fall back to auto.
        return when (activity.playbackMetaData.playbackQuality) {
            "auto" -> PlaybackQuality2.PLAYBACK_QUALITY_AUTO
            "high" -> PlaybackQuality2.PLAYBACK_QUALITY_HIGH
            "low" -> PlaybackQuality2.PLAYBACK_QUALITY_ROW
            else -> PlaybackQuality2.PLAYBACK_QUALITY_AUTO
        }
    }

    override fun checkMyList(id: String, isCheck: Boolean, callback: BooleanCallback?) {
        // The cache is checked before and after playProgram only for logging. The callback gets a
        // third, fresh isProgramCached result, so it reflects the state after playProgram returns.
        player.lifecycleScope.launchWhenStarted {
            val isOn =
                activity.playbackViewModel.isProgramCached(
                    ProgramId(
                        id
                    )
                )
            Log.d("PlayerActivity", "isOn: $isOn")
            activity.playbackViewModel.playProgram(ProgramId(id))
            val isOn2 =
                activity.playbackViewModel.isProgramCached(
                    ProgramId(
                        id
                    )
                )
            Log.d("PlayerActivity", "nextMyList: $isOn2")
            callback?.onResult(
                activity.playbackViewModel.isProgramCached(
                    ProgramId(
                        id
                    )
                )
            )
        }
    }

    override fun setSubTitle(isSubTitle: Boolean) {
        Log.d("PlayerActivity", "isSubTitle: $isSubTitle")
        activity.playbackMetaData.isSubTitle = isSubTitle
        player.lifecycleScope.launchWhenStarted {
            activity.playbackViewModel.setAutoPlayFlag(isSubTitle)
        }
    }
}
