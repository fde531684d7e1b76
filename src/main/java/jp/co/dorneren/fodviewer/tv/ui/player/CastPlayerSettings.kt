package jp.co.dorneren.fodviewer.tv.ui.player

import java.time.LocalDateTime
import playback.PlaybackQuality2
import playback.PlaybackRate2
import playerkit.BooleanCallback
import playerkit.PlayerSettings

/**
 * Fixed cast playback settings: AUTO quality with auto-detect off, normal speed, and captions,
 * next-play and device resolution off. Setters discard their values.
 */
class CastPlayerSettings(private val activity: CastPlayerActivity) : PlayerSettings {
    override fun getAutoDetectQuality(): Boolean {
        return false
    }

    override fun setAutoDetectQuality(isAutoDetectEnabled: Boolean) {
    }

    override fun setPlaybackRate(playbackRate: PlaybackRate2?) {
    }

    override fun getPlaybackRate(): PlaybackRate2 {
        return PlaybackRate2.PLAYBACK_RATE_1_0
    }

    override fun setEnableCaption(enabled: Boolean) {
    }

    override fun getRestPromptAt(): LocalDateTime {
        // The rest prompt time is read from the activity's lastSeenTime.
        return activity.lastSeenTime
    }

    override fun getEnableCaption(): Boolean {
        return false
    }

    override fun setRestPromptAt(restPromptAt: Boolean?) {
    }

    /**
     * The callback is never invoked.
     */
    override fun isFavorite(programId: String, callback: BooleanCallback?) {
    }

    override fun getUseDeviceResolution(): Boolean {
        return false
    }

    override fun getPlayNextEnabled(): Boolean {
        return false
    }

    override fun setPlaybackQuality(playbackQuality: PlaybackQuality2?) {
    }

    override fun getPlaybackQuality(): PlaybackQuality2 {
        return PlaybackQuality2.PLAYBACK_QUALITY_AUTO
    }

    override fun setFavorite(id: String, favorite: Boolean, callback: BooleanCallback?) {
    }

    override fun setPlayNextEnabled(playNextEnabled: Boolean) {
    }
}
