/*
 * Runs normal playback. onCreate copies the launcher extras into playbackMetaData and wires the
 * player's listener and settings. One coroutine then reads the kids-mode type, applies the stored
 * playback settings and calls playerStart, in that order. startPlayback hands the checks to
 * PlaybackViewModel together with a listener, a navigator and the resume flag; retryPlayback and
 * the activity result rerun it. The screen saver timer resets on any user interaction and is
 * blocked while playback is running. The other suspend members each build a one-use helper bound
 * to this activity and invoke it.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.core.KidsModeChecker
import app.core.SurveyInteractor
import app.info.AppInfoRepository
import app.player.Player
import app.profile2.ProfileViewModel
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.ActivityPlayerBinding
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.episode.SalesType
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.player.PlaybackMetaData
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.ui.profile.ProfileSelectActivity
import jp.co.dorneren.fodviewer.tv.ui.splash.EventHandleActivity
import kotlinx.coroutines.launch
import splitties.bundle.BundleSpec
import splitties.bundle.bundle
import splitties.bundle.bundleOrDefault
import splitties.bundle.withExtras
import java.time.LocalDateTime
import java.util.UUID

/**
 * 再生画面。
 * 再生前のチェック（PlaybackViewModel → PlaybackUseCase）を走らせ、すべて通ったら
 * PlayerEventListener がプレイヤー（app.player.Player）を container に置いて再生を始める。
 * 設定は PlayerSettingsListener、プレイヤーからの通知は PlayerActivityPlayerListener が受ける。
 */
class PlayerActivity : EventHandleActivity() {

    object PlayerLauncher : BundleSpec() {
        /**
         * Unlike the fields below, programId and episodeId have no default, so the launcher must
         * supply both.
         */
        var programId: ProgramId by bundle()
        var episodeId: EpisodeId by bundle()
        /** 作品名（ログイン・課金の案内に出す） */
        var title: String by bundleOrDefault("")
        /** 作品詳細から開いたとき true（視聴履歴の続きから再生する） */
        var fromProgramDetail: Boolean by bundleOrDefault(true)
    }

    /** 再生のたびに変わるプレイヤーの識別子 */
    class PlayerSession {
        /**
         * A random UUID is set at construction, and the private setter means only reset can
         * replace it.
         */
        var playerId: String = UUID.randomUUID().toString()
            private set

        fun reset() {
            playerId = UUID.randomUUID().toString()
        }
    }

    lateinit var binding: ActivityPlayerBinding
    val playbackViewModel: PlaybackViewModel by viewModels()
    val profileViewModel: ProfileViewModel by viewModels()
    val playbackMetaData = PlaybackMetaData()
    val player = Player()
    val playerSession = PlayerSession()
    val surveyRepository = SurveyInteractor()
    val uuidProvider = AppInfoRepository()
    /**
     * Read through a getter, so it always returns the timer AppState holds at that moment.
     */
    val screenSaverTimer get() = FodApplication.AppState.screenSaverTimer
    /**
     * Returns the current time on every read.
     */
    val dateTimeOf: LocalDateTime get() = LocalDateTime.now()

    /** レンタル購入から戻ったら、もう一度チェックから再生する */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The result code and data are ignored; any return from the launched screen reruns the
        // full check sequence.
        lifecycleScope.launch { startPlayback() }
    }

    /**
     * Defaults to true and is overwritten from the launcher extras in onCreate.
     */
    private var fromProgramDetail = true
    /**
     * Ordinal of the kids-mode type; it stays 0 until the coroutine in onCreate sets it.
     */
    private var kidsModeType = 0
    /**
     * While a recommendation is displayed, playback does not count as in progress, so the screen
     * saver may appear.
     */
    private var recommendDisplayed = false

    /** プレミアム対象の作品か（ログイン・課金の前に確認のダイアログを出す） */
    val isPremiumTarget: Boolean
        get() = playbackMetaData.getEpisodeDetail()?.salesType?.contains(SalesType.PREMIUM) == true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The extras are copied before the coroutine starts, so the program and episode ids are
        // set before any check reads them.
        withExtras(PlayerLauncher) {
            playbackMetaData.programId = programId
            playbackMetaData.episodeId = episodeId
            playbackMetaData.title = title
            this@PlayerActivity.fromProgramDetail = fromProgramDetail
        }
        player.playerEventListener = PlayerActivityPlayerListener(this, player)
        player.playerSettings = PlayerSettingsListener(this, player)
        binding.frameLayout.visibility = View.VISIBLE
        lifecycleScope.launch {
            // These steps are sequential in one coroutine, so playerStart runs only after the
            // kids-mode type and settings are loaded.
            kidsModeType = KidsModeChecker().getKidsModeType().ordinal
            LoadPlaybackSettings(this@PlayerActivity)()
            playerStart()
        }
    }

    override fun handleEvent(event: Event) = PlayerActivityEventHandler(this)(event)

    /** The menu key opens the player's settings menu */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only when the Player fragment is attached; otherwise the key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && player.isAdded) {
            player.showMenu()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Every key or touch resets the screen saver countdown.
        markUserAction()
    }

    /** 再生前のチェックを（もう一度）始める */
    suspend fun startPlayback() {
        // shouldResume passes fromProgramDetail, so a start from program detail resumes from watch
        // history.
        playbackViewModel.startPlaybackFlow(this, PlayerEventListener(this), playbackMetaData, PlayerActivityNavigator(this), shouldResume())
    }

    suspend fun retryPlayback() = startPlayback()

    fun reloadPlayback() {
        // The check state is reset first; restorePlayback then runs with the same metadata,
        // without going through startPlaybackFlow.
        playbackViewModel.resetToAllClear()
        lifecycleScope.launch { playbackViewModel.restorePlayback(playbackMetaData, shouldResume()) }
    }

    /** 作品詳細から開いたときは視聴履歴の続きから */
    fun shouldResume() = fromProgramDetail

    /**
     * Casting is always reported as disabled on this screen.
     */
    suspend fun isCastEnabled() = false

    fun markUserAction() {
        screenSaverTimer.screenSaverTimerReset()
    }

    /** 再生中はスクリーンセーバーを出さない */
    fun canShowScreenSaver() = !isPlaybackInProgress()

    /**
     * A null exoPlayer counts as not playing. For example, playing with a recommendation shown
     * gives false.
     */
    fun isPlaybackInProgress() = player.exoPlayer?.isPlaying == true && !recommendDisplayed

    fun getKidsModeType() = kidsModeType

    fun setRecommendDisplayed(displayed: Boolean) {
        recommendDisplayed = displayed
    }

    fun pausePlayback() {
        // Does nothing when there is no exoPlayer yet.
        player.exoPlayer?.pause()
    }

    fun showProfileSelection() {
        startActivity(Intent(this, ProfileSelectActivity::class.java))
        // The player is closed after the selection screen starts, so back does not return to it.
        finish()
    }

    fun closePlayer() {
        finish()
    }

    /**
     * Like the members below, this builds a new helper with this activity and invokes it once per
     * call.
     */
    suspend fun handleProfileState(state: jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult<jp.co.dorneren.fodviewer.tv.model.user.UserStatus>) =
        HandleProfileState(this)(state)

    suspend fun refreshPlaybackState() = RefreshPlaybackState(this)()

    suspend fun reloadPlaybackState() = ReloadPlaybackState(this)()

    suspend fun collectUserStatus() = CollectUserStatus(this)()

    suspend fun insertMyListProgram(event: Event) = InsertMyListProgram(this, event)()

    suspend fun handleClosePassCode(event: Event) = HandleClosePassCode(event, this)()
}
