package app.player

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import jp.co.dorneren.fodviewer.tv.databinding.FragmentFodPlayerBinding
import metadata.ContentMetaData
import playback.PlaybackQuality2
import playback.PlaybackRate2
import app.player.ui.FodPlayerView
import app.player.ui.PlayerMenuView
import app.player3.PlayerConfigLoader
import app.player3.UserInfoFactory
import app.player3.VideoInfo
import elmelor.AdPlayer
import elmelor.ElmeLorPlayer
import jp.co.dortavo.clientsideresponse.SSAIManager
import playerkit.PlayerEventListener
import playerkit.PlayerSettings
import ui.thumbnail.SeekBarGridView

/** The sample types of closed captions (CEA-608/708), which the menu tells apart from subtitles */
private val CAPTIONS = listOf(MimeTypes.APPLICATION_CEA608, MimeTypes.APPLICATION_CEA708)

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
    /** The seek thumbnails a touch on the seek bar previews (set up once the stream's length is known) */
    private var thumbnails: SeekBarGridView? = null
    /** Simulcast (simal=on) content: the stitched SSAI stream plays in this AdPlayer, its session in the SSAIManager */
    private var adPlayer: AdPlayer? = null
    private var ssaiManager: SSAIManager? = null
    /** The view that shows the content's ExoPlayer (non-SSAI streams) */
    private var playerView: PlayerView? = null
    /** Client-side ads (vmap=on): the pre-roll plays in this ElmeLorPlayer (ExoPlayer with IMA) until its break ends */
    var elmeLorPlayer: ElmeLorPlayer? = null
        private set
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

    /** The on-screen controller (play/pause, seek bar, restart, My List, settings, next episode) */
    var controller: FodPlayerView? = null
        private set

    /** Sends the position to the controller twice a second while the view lives */
    private val progressTick: Runnable = object : Runnable {
        override fun run() {
            val player = exoPlayer ?: return
            controller?.updateVodProgress(player.currentPosition, player.duration.coerceAtLeast(0), player.bufferedPosition, false)
            val seconds = (player.currentPosition / 1000).toInt()
            ssaiManager?.run { if (seconds % 5 == 0) checkLiveEvent(seconds); checkPlaybackPosition(seconds) }
            controller?.postDelayed(this, 500)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FragmentFodPlayerBinding.inflate(inflater).also { binding = it }.root
        menuView = PlayerMenuView(requireContext()).also {
            it.buildViews(1920, 1080)
            it.visibility = View.GONE
            it.setCallbacks(MenuListener())
            root.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        thumbnails = SeekBarGridView(requireContext()).also {
            it.visibility = View.INVISIBLE
            it.setSeekBarThumbnailGridViewCallbacks(ThumbnailCallbacks())
            root.addView(it, android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200).apply { addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM) })
        }
        controller = FodPlayerView(requireActivity()).also {
            it.initViews()
            it.setCallbacks(ControllerCallbacks())
            it.showSettingsButton()
            root.addView(it, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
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
        controller?.restoreFocus()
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
        val ssai = authContentsData["simal"] == "on"
        val player = if (ssai) AdPlayer(requireContext()).also { adPlayer = it }.player else ExoPlayer.Builder(requireContext()).build()
        exoPlayer = player
        player.addListener(PlayerStateListener())
        playerSettings?.playbackRate?.let { player.setPlaybackSpeed(speedOf(it)) }
        // SSAI: the url opens the ad session; SsaiCallback → PrefixLoader starts the stitched stream in the AdPlayer
        if (ssai) ssaiManager = SSAIManager(SsaiCallback(this, 0.0, true, startTimeMillis)).also { it.requestPrefix(url) }
        else PlayerView(requireContext()).also {
            playerView = it
            it.player = player
            it.useController = false
            (binding!!.root as ViewGroup).addView(it, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        controller?.let { view ->
            view.setTitles(contentMetaData.programTitle ?: "", contentMetaData.subProgramTitle ?: "")
            if (contentMetaData.nextEpId.isNullOrEmpty()) view.hideNextEpisodeButton()
            else view.showNextEpisode(contentMetaData.nextEpTitle ?: "", contentMetaData.nextEpId, contentMetaData.nextEpHashId ?: "")
            playerSettings?.nextMyList(programId) { isOn -> view.post { view.setMyList(isOn == true) } }
            view.setPlaying(true)
            view.restoreFocus()
            view.removeCallbacks(progressTick)
            view.post(progressTick)
        }
        if (ssai) return
        // Client-side ads (vmap=on): the player's parameters name the VMAP, whose pre-roll plays before the content
        if (authContentsData["vmap"] == "on") loadAds(authContentsData, encData) { playContent(url, startTimeMillis) }
        else playContent(url, startTimeMillis)
    }

    private fun playContent(url: String, startTimeMillis: Long) {
        val player = exoPlayer ?: return
        player.setMediaItem(MediaItem.fromUri(Uri.parse(url)), startTimeMillis)
        player.prepare()
        player.playWhenReady = true
    }

    /**
     * PlayerConfigLoader reads the player's parameters (the params url's answer, then the VMAP its ad_linear names);
     * the pre-roll's ad tag plays in an ElmeLorPlayer over the content's view, and the content follows once the
     * break ends or fails. Without a pre-roll the content plays at once.
     */
    private fun loadAds(params: Map<String, String>, encData: Map<String, String>?, playContent: () -> Unit) {
        val userInfo = UserInfoFactory().buildUserInfo(encData)
        PlayerConfigLoader(requireActivity(), uuid ?: "").apply {
            setListener { info -> activity?.runOnUiThread { playPreRoll(info, userInfo, playContent) } }
            init(params, userInfo)
        }
    }

    private fun playPreRoll(info: VideoInfo, userInfo: UserInfoFactory.UserInfo, playContent: () -> Unit) {
        val breaks = info.adBreaks
        val preRoll = (0 until (breaks?.length() ?: 0)).map { breaks!!.getJSONObject(it) }.firstOrNull { it.optInt("queue_point", -1) == 0 }?.optString("url")
        val root = binding?.root as? ViewGroup ?: return
        if (preRoll.isNullOrEmpty()) return playContent()
        val ads = ElmeLorPlayer(requireActivity(), AdBreakListener(playContent)).also { elmeLorPlayer = it }
        root.addView(ads.view, 1, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        ads.load(preRoll, info.thumbnailUrl, 0, true, 0, 1, 0, "", info, userInfo)
    }

    /** The ad break's end (all ads completed, which also follows an ad error) or a failed fetch starts the content, once */
    private inner class AdBreakListener(private val playContent: () -> Unit) : ElmeLorPlayer.PlayerListener {
        override fun onAllAdsCompleted() = endAdBreak()
        override fun onError(th: Throwable?) = endAdBreak()

        private fun endAdBreak() {
            controller?.post {
                if (elmeLorPlayer?.listener !== this) return@post
                releaseAds()
                playContent()
            }
        }

        override fun onBufferingEnded() {}
        override fun onVideoSizeChanged(w: Int, h: Int) {}
        override fun onPrepared() {}
        override fun onLoaded() {}
        override fun onReady() {}
        override fun onAdPlaying() {}
        override fun onAdStarted() {}
        override fun onAdCompleted() {}
        override fun onAdEnded() {}
        override fun onFirstQuartile() {}
        override fun onMidpoint() {}
        override fun onThirdQuartile() {}
        override fun onBuffering() {}
        override fun onPaused() {}
        override fun onResumed() {}
    }

    private fun releaseAds() {
        elmeLorPlayer?.let { (it.view.parent as? ViewGroup)?.removeView(it.view); it.release() }
        elmeLorPlayer = null
    }

    /** The thumbnail id and interval of the auth-contents answer, as PlayerConfigLoader reads them */
    private fun videoInfo() = VideoInfo().apply {
        mediaId = authContentsData?.get("thumbnailid") ?: ""
        frameRate = authContentsData?.get("thumbnailinterval")?.toIntOrNull()?.takeIf { it > 0 } ?: 10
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
        thumbnails?.release()
        ssaiManager?.stop()
        ssaiManager = null
        adPlayer?.let { (it.adView.parent as? ViewGroup)?.removeView(it.adView) }
        adPlayer = null
        playerView?.let { (it.parent as? ViewGroup)?.removeView(it); it.player = null }
        playerView = null
        releaseAds()
        exoPlayer?.release()
        exoPlayer = null
    }

    override fun onPause() {
        super.onPause()
        exoPlayer?.pause()
    }

    override fun onDestroyView() {
        controller?.removeCallbacks(progressTick)
        reportPosition()
        release()
        binding = null
        super.onDestroyView()
    }

    /** Each choice in the menu goes to the app's settings and to the playing stream's track selection. */
    private inner class MenuListener : PlayerMenuView.PlayerMenuListener {
        override fun onAutoContinueChanged(isAutoContinue: Boolean) {
            playerSettings?.setContinued(isAutoContinue)
        }

        override fun onClosedCaptioningChanged(isClosedCaptioning: Boolean) {
            playerSettings?.setClosedCaption(isClosedCaptioning)
            selectText(playerSettings?.isSubTitle == true, isClosedCaptioning)
        }

        override fun onPlaybackQualityChanged(quality: PlaybackQuality2) {
            playerSettings?.setPlaybackQuality(quality)
            selectQuality(quality)
        }

        override fun onPlaybackRateChanged(rate: PlaybackRate2) {
            playerSettings?.setPlaybackRate(rate)
            setPlaybackRate(rate)
        }

        override fun onSubVoiceChanged(isSubVoice: Boolean) {
            playerSettings?.setMainVoice(!isSubVoice)
            selectVoice(isSubVoice)
        }

        override fun onSubtitleChanged(isSubtitle: Boolean) {
            playerSettings?.setSubTitle(isSubtitle)
            selectText(isSubtitle, playerSettings?.isClosedCaption == true)
        }

        override fun onCloseRequested() {
            hideMenu()
        }
    }

    /** High plays the highest bitrate, low the lowest, auto lets the bandwidth decide */
    private fun selectQuality(quality: PlaybackQuality2) = selectTracks {
        it.setForceHighestSupportedBitrate(quality == PlaybackQuality2.PLAYBACK_QUALITY_HIGH)
            .setForceLowestBitrate(quality == PlaybackQuality2.PLAYBACK_QUALITY_ROW)
    }

    /** The sub voice is the stream's second audio track; the main voice its first */
    private fun selectVoice(isSubVoice: Boolean) {
        tracksOf(C.TRACK_TYPE_AUDIO).getOrNull(if (isSubVoice) 1 else 0)?.let { voice -> selectTracks { it.setOverrideForType(TrackSelectionOverride(voice.mediaTrackGroup, 0)) } }
    }

    /**
     * The stored choices (LoadPlaybackSettings loads them before the player starts) apply to each stream once its tracks
     * are known; the stream's own start (main voice, no text, bandwidth's quality) needs no selection
     */
    private fun applySettings() {
        val settings = playerSettings ?: return
        if (settings.isSubTitle || settings.isClosedCaption) selectText(settings.isSubTitle, settings.isClosedCaption)
        if (!settings.isMainVoice) selectVoice(true)
        if (settings.playbackQuality != PlaybackQuality2.PLAYBACK_QUALITY_AUTO) selectQuality(settings.playbackQuality)
    }

    private fun tracksOf(type: Int): List<Tracks.Group> = exoPlayer?.currentTracks?.groups.orEmpty().filter { it.type == type }

    private fun selectTracks(change: (TrackSelectionParameters.Builder) -> TrackSelectionParameters.Builder) {
        val player = exoPlayer ?: return
        player.trackSelectionParameters = change(player.trackSelectionParameters.buildUpon()).build()
    }

    /** The text track: the stream's subtitles when chosen, else its closed captions (CEA-608/708) when chosen, else none */
    private fun selectText(subtitle: Boolean, caption: Boolean) {
        val (captions, subtitles) = tracksOf(C.TRACK_TYPE_TEXT).partition { group ->
            group.getTrackFormat(0).let { it.sampleMimeType in CAPTIONS || it.codecs in CAPTIONS }
        }
        val text = if (subtitle) subtitles.firstOrNull() else if (caption) captions.firstOrNull() else null
        selectTracks {
            if (text == null) it.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
            else it.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false).setOverrideForType(TrackSelectionOverride(text.mediaTrackGroup, 0))
        }
    }

    /** Shows the controller again (over the ad layer) as it was */
    fun applyState(visible: Boolean) {
        controller?.setVisible(visible)
    }

    /** The stitched stream's start loads the session's ad tracking; its end or failure closes the session */
    private inner class SsaiTracking : AdPlayer.AdCallback {
        override fun onStarted() {
            ssaiManager?.checkLiveEvent(0)
        }

        override fun onCompleted() {
            ssaiManager?.stop()
        }

        override fun onError(th: Throwable) {
            ssaiManager?.stop()
        }
    }

    /** What SsaiCallback, PrefixLoader and PrefixLoadCallback reach of the player */
    companion object {
        @JvmStatic
        fun getHostActivity(player: Player): Activity = player.requireActivity()

        @JvmStatic
        fun getAdPlayer(player: Player): AdPlayer = player.adPlayer!!

        @JvmStatic
        fun getController(player: Player): FodPlayerView? = player.controller

        @JvmStatic
        fun getErrorListener(player: Player): PlayerEventListener? = player.playerEventListener

        @JvmStatic
        fun getAdCallback(player: Player): AdPlayer.AdCallback = player.SsaiTracking()

        /** Puts the AdPlayer's view under the controller */
        @JvmStatic
        fun showAdLayer(player: Player) {
            (player.binding!!.root as ViewGroup).addView(player.adPlayer!!.adView, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /** Plays the next episode (the next-episode button, or the end of the countdown) */
    private fun playNextEpisode() {
        val next = contentMetaData?.nextEpId
        if (next.isNullOrEmpty()) finishPlayback() else playerEventListener?.onPlayContent(next)
    }

    /** What the user does on the controller drives the ExoPlayer and the app */
    private inner class ControllerCallbacks : FodPlayerView.PlaybackCallbacks {
        override fun seekTo(time: Long) {
            exoPlayer?.seekTo(time)
        }

        /** Pauses or resumes; true (resumed) lets the controller hide */
        override fun togglePlayback(): Boolean {
            val player = exoPlayer ?: return false
            player.playWhenReady = !player.playWhenReady
            return player.playWhenReady
        }

        override fun onPlay() {
            exoPlayer?.play()
        }

        override fun onPause() {
            exoPlayer?.pause()
        }

        override fun onEnded() = playNextEpisode()

        override fun onNextEpisode() = playNextEpisode()

        /** The My List button: adds or removes the program, then shows the answer */
        override fun onSeekDismissed() {
            val view = controller ?: return
            playerSettings?.checkMyList(programId, true) { isOn -> view.post { view.setMyList(isOn == true) } }
        }

        override fun onSettingsClick() = showMenu()

        /** BACK on the hidden controller goes on to the activity, which closes the player */
        override fun onBack() {}
        override fun onSeekCancelled() {}

        /** The restart button: the view has sought to the start; a time chosen on the seek bar (mSeekTime) plays from there instead */
        override fun onRestart() {
            val view = controller ?: return
            if (view.mSeekTime > 0) exoPlayer?.seekTo(view.mSeekTime)
            view.mSeekTime = 0
        }

        /** The live button: back to the live edge */
        override fun onAdSkipped() {
            exoPlayer?.seekToDefaultPosition()
        }

        /** A touch on the seek bar ended: its thumbnail preview closes (the view keeps the time for the restart button) */
        override fun onSeekDragged(progress: Double) {
            thumbnails?.hideView()
        }

        /** A touch on the seek bar previews the thumbnail of the time under it */
        override fun onSeekPreview(progress: Double) {
            val player = exoPlayer ?: return
            thumbnails?.showAt((progress / 100 * player.duration).toLong())
        }

        /** A tap on fast-forward with the controller hidden: one step on, which the view then seeks to */
        override fun onControllerHidden() {
            controller?.setSeekPosition(1)
        }

        /** A tap on rewind with the controller hidden: one step back, which the view then seeks to */
        override fun onRewindTapped() {
            controller?.setSeekPosition(-1)
        }
    }

    /** A thumbnail chosen in the grid plays from its time; leaving the grid gives the focus back to the controller */
    private inner class ThumbnailCallbacks : SeekBarGridView.SeekBarCallbacks {
        override fun onSelect(index: Long) {
            exoPlayer?.seekTo(index)
            controller?.restoreFocus()
        }

        override fun onBack() {
            controller?.restoreFocus()
        }

        override fun onSideFocus(next: Boolean) {}

        override fun onDown(p0: Long) {
            controller?.restoreFocus()
        }
    }

    private inner class PlayerStateListener : androidx.media3.common.Player.Listener {
        private var settingsApplied = false

        override fun onTracksChanged(tracks: Tracks) {
            if (settingsApplied || tracks.isEmpty) return
            settingsApplied = true
            applySettings()
        }

        // Play and pause as asked for, not isPlaying: a stall while buffering is no pause
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            controller?.setPlaying(playWhenReady)
            if (playWhenReady) playerEventListener?.onPlay() else playerEventListener?.onPause()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == androidx.media3.common.Player.STATE_ENDED) {
                // With continuous play on, the next episode follows a countdown (CountdownTask → onEnded)
                if (playerSettings?.isContinued == true && !contentMetaData?.nextEpId.isNullOrEmpty()) controller?.startCountdown()
                else finishPlayback()
            }
            if (playbackState == androidx.media3.common.Player.STATE_READY) {
                controller?.setProgramInfo(exoPlayer!!.duration, videoInfo())
                thumbnails?.let { if (it.player?.isReleased != false) it.setup(exoPlayer!!.duration, videoInfo()) }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            playerEventListener?.onError(error.message ?: "")
        }
    }
}
