package app.player

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import jp.co.dorneren.fodviewer.tv.databinding.FragmentFodPlayerBinding
import metadata.ContentMetaData
import playback.PlaybackQuality2
import playback.PlaybackRate2
import app.player.ui.PlayerMenuView
import playerkit.PlayerEventListener
import playerkit.PlayerSettings

/**
 * The player screen's fragment. The host activity gives it a [PlayerEventListener] (what the
 * player tells the app) and [PlayerSettings] (the settings the app keeps), calls [initialize] once
 * the settings are loaded, and [load] once the playback checks have passed: load plays the
 * stream `url` of the auth-contents answer from the start time, at the stored speed.
 */
class Player : Fragment() {

    var playerEventListener: PlayerEventListener? = null
    var playerSettings: PlayerSettings? = null

    /** The ExoPlayer that plays the content (created in [load]) */
    var exoPlayer: ExoPlayer? = null
        private set

    private var binding: FragmentFodPlayerBinding? = null
    private var isDebug = false
    private var uuid: String? = null
    private var contentMetaData: ContentMetaData? = null
    private var authContentsData: Map<String, String>? = null
    private var userId: String? = null
    private var playerId: String? = null
    private var recommendId: String? = null
    private var castId: String? = null
    private var isCastEnable = false
    private var programId: String = ""
    private var episodeId: String = ""

    fun initialize(isDebug: Boolean, uuid: String, isCastReceiver: Boolean) {
        this.isDebug = isDebug
        this.uuid = uuid
    }

    /** The settings menu (subtitles, voice, captions, speed, quality, continuous play) */
    var menuView: PlayerMenuView? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FragmentFodPlayerBinding.inflate(inflater).also { binding = it }.root
        menuView = PlayerMenuView(requireContext()).also {
            it.buildViews(1920, 1080)
            it.visibility = View.GONE
            it.setCallbacks(MenuListener())
            root.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        return root
    }

    /** Opens the settings menu on the stored settings */
    fun showMenu() {
        val menu = menuView ?: return
        playerSettings?.let {
            menu.setSubtitle(it.isSubTitle)
            menu.setSubVoice(!it.isMainVoice)
            menu.setClosedCaptioning(it.isClosedCaption)
            menu.setPlaybackRate(it.playbackRate)
            menu.setPlaybackQuality(it.playbackQuality)
            menu.setAutoContinuous(it.isContinued)
        }
        menu.visibility = View.VISIBLE
        menu.bringToFront()
        menu.resetFocus()
    }

    fun hideMenu() {
        menuView?.visibility = View.GONE
    }

    fun load(
        contentMetaData: ContentMetaData,
        userId: String?,
        authContentsData: Map<String, String>?,
        encData: Map<String, String>?,
        startTimeMillis: Long,
        pid: String,
        recommendId: String?,
        castId: String?,
        isCastEnable: Boolean,
    ) {
        this.contentMetaData = contentMetaData
        this.userId = userId
        this.authContentsData = authContentsData
        this.playerId = pid
        this.recommendId = recommendId
        this.castId = castId
        this.isCastEnable = isCastEnable
        programId = authContentsData?.get("lu_id") ?: ""
        episodeId = authContentsData?.get("ep_id") ?: ""
        val url = authContentsData?.get("url")
        if (url.isNullOrEmpty()) {
            playerEventListener?.onError(getString(resources.getIdentifier("player_error", "string", requireActivity().packageName)))
            return
        }
        Log.d("FODPlayer", "load: $url start=$startTimeMillis")
        release()
        val player = ExoPlayer.Builder(requireContext()).build()
        exoPlayer = player
        player.addListener(PlayerStateListener())
        playerSettings?.playbackRate?.let { player.setPlaybackSpeed(speedOf(it)) }
        PlayerView(requireContext()).also {
            it.player = player
            (binding!!.root as ViewGroup).addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        player.setMediaItem(MediaItem.fromUri(Uri.parse(url)), startTimeMillis)
        player.prepare()
        player.playWhenReady = true
    }

    /** Applies a speed the menu chose */
    fun setPlaybackRate(rate: PlaybackRate2) {
        exoPlayer?.setPlaybackSpeed(speedOf(rate))
    }

    private fun speedOf(rate: PlaybackRate2) = when (rate) {
        PlaybackRate2.PLAYBACK_RATE_1_0 -> 1.0f
        PlaybackRate2.PLAYBACK_RATE_1_3 -> 1.3f
        PlaybackRate2.PLAYBACK_RATE_1_5 -> 1.5f
    }

    /** Ends playback: the position reached goes to the app, then the screen closes. */
    fun finishPlayback() {
        reportPosition()
        playerEventListener?.onFinish()
    }

    private fun reportPosition() {
        val player = exoPlayer ?: return
        val duration = player.duration
        if (duration > 0) {
            playerEventListener?.onEnd(programId, episodeId, player.currentPosition, duration)
        }
    }

    private fun release() {
        exoPlayer?.release()
        exoPlayer = null
    }

    override fun onPause() {
        super.onPause()
        exoPlayer?.pause()
    }

    override fun onDestroyView() {
        reportPosition()
        release()
        binding = null
        super.onDestroyView()
    }

    /** Each choice in the menu goes to the app's settings; the speed also to the playing stream. */
    private inner class MenuListener : PlayerMenuView.PlayerMenuListener {
        override fun onAutoContinueChanged(isAutoContinue: Boolean) {
            playerSettings?.setContinued(isAutoContinue)
        }

        override fun onClosedCaptioningChanged(isClosedCaptioning: Boolean) {
            playerSettings?.setClosedCaption(isClosedCaptioning)
        }

        override fun onPlaybackQualityChanged(quality: PlaybackQuality2) {
            playerSettings?.setPlaybackQuality(quality)
        }

        override fun onPlaybackRateChanged(rate: PlaybackRate2) {
            playerSettings?.setPlaybackRate(rate)
            setPlaybackRate(rate)
        }

        override fun onSubVoiceChanged(isSubVoice: Boolean) {
            playerSettings?.setMainVoice(!isSubVoice)
        }

        override fun onSubtitleChanged(isSubtitle: Boolean) {
            playerSettings?.setSubTitle(isSubtitle)
        }

        override fun onCloseRequested() {
            hideMenu()
        }
    }

    private inner class PlayerStateListener : androidx.media3.common.Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) playerEventListener?.onPlay() else playerEventListener?.onPause()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == androidx.media3.common.Player.STATE_ENDED) {
                finishPlayback()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            playerEventListener?.onError(error.message ?: "")
        }
    }
}
