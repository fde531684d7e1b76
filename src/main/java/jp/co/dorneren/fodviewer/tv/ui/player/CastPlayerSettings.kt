/*
 * Gives the player fixed settings for cast playback: subtitles, closed captions, main voice and
 * continuation all report false, the playback rate is 1.0 and the quality is automatic. The
 * setters and both my-list methods have empty bodies, so changes requested by the player are
 * dropped and their callbacks are never invoked. Only getDateTime reads live state, from the
 * activity's lastSeenTime.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import java.time.LocalDateTime
import playback.PlaybackQuality2
import playback.PlaybackRate2
import callback.BooleanCallback
import playerkit.PlayerSettings

class CastPlayerSettings(private val activity: CastPlayerActivity) : PlayerSettings {
    override fun isSubTitle(): Boolean {
        return false
    }

    override fun setMainVoice(isMainVoice: Boolean) {
    }

    override fun setPlaybackRate(playbackRate: PlaybackRate2?) {
    }

    override fun getPlaybackRate(): PlaybackRate2 {
        return PlaybackRate2.PLAYBACK_RATE_1_0
    }

    override fun setClosedCaption(isClosedCaption: Boolean) {
    }

    override fun getDateTime(): LocalDateTime {
        // The value is read on every call, so it follows any later change to the activity's
        // lastSeenTime.
        return activity.lastSeenTime
    }

    override fun isContinued(): Boolean {
        return false
    }

    override fun setContinued(isContinued: Boolean?) {
    }

    override fun nextMyList(programId: String, callback: BooleanCallback?) {
    }

    override fun isClosedCaption(): Boolean {
        return false
    }

    override fun isMainVoice(): Boolean {
        return false
    }

    override fun setPlaybackQuality(playbackQuality: PlaybackQuality2?) {
    }

    override fun getPlaybackQuality(): PlaybackQuality2 {
        return PlaybackQuality2.PLAYBACK_QUALITY_AUTO
    }

    override fun checkMyList(id: String, isCheck: Boolean, callback: BooleanCallback?) {
    }

    override fun setSubTitle(isSubTitle: Boolean) {
    }
}
