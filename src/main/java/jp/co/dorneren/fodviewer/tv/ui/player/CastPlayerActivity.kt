/*
 * Takes a Cast load request through to playback. onCreate gives the shared Player its cast
 * listener and settings, then runs one coroutine. That coroutine initializes the player, registers
 * CastLoadCallback on the receiver's MediaManager, and hands it the launching intent. startCast
 * collects the program-detail flow into ProgramDetailCollector, which leads to
 * handleProgramDetail. handleProgramDetail fetches the episode and then authentication in
 * sequence, writing each result into the same PlaybackCastMetaData before showPlayer reads it. A
 * failure at any step hides the loading frame and shows an error dialog instead.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.info.AppInfoRepository
import app.player.Player
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.tasks.TaskCompletionSource
import jp.co.dorneren.fodviewer.tv.databinding.ActivityPlayerBinding
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.player.PlaybackCastMetaData
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationType
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.splash.EventHandleActivity
import kotlinx.coroutines.launch
import ui2.showApiErrorDialogWithoutSecondary
import java.time.LocalDateTime

/**
 * Cast Connect の受信側の再生画面。送信側（スマートフォン）のロード要求が LOAD の intent でこの画面を開き、
 * MediaManager がそれを CastLoadCallback に渡す。チェックが通ったら作品詳細（ProgramDetailCollector）、
 * エピソード情報、視聴認証の順に取り、PlayerActivity と同じプレイヤー（app.player.Player）で再生する。
 * 設定は CastPlayerSettings（固定値）、プレイヤーからの通知は CastPlayerEventListener が受ける。
 */
class CastPlayerActivity : EventHandleActivity() {

    lateinit var binding: ActivityPlayerBinding
    val viewModel: CastPlayerViewModel by viewModels()
    /**
     * A single Player fragment instance is reused for every load; showPlayer puts it into the
     * fragment container.
     */
    val player = Player()
    /**
     * This reuses PlayerActivity's session holder. showPlayer resets it before each load, so each
     * playback reports a fresh player id.
     */
    val playerSession = PlayerActivity.PlayerSession()
    val uuidProvider = AppInfoRepository()
    /**
     * A getter, so every read returns the current time, never a stored one.
     */
    val lastSeenTime: LocalDateTime get() = LocalDateTime.now()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        player.playerEventListener = CastPlayerEventListener(this)
        player.playerSettings = CastPlayerSettings(this)
        binding.frameLayout.visibility = View.VISIBLE
        lifecycleScope.launch {
            // Initialization finishes before the callback is registered and the intent is handed
            // on, so a LOAD carried by the launching intent is processed only with a ready player.
            player.initialize(BuildConfigUtil.isDebug(), uuidProvider.getOrCreateUuid().toString(), true)
            val mediaManager = CastReceiverContext.getInstance().mediaManager
            // The callback must be set before onNewIntent; otherwise the LOAD intent would reach
            // the MediaManager with nothing to receive it.
            mediaManager.setMediaLoadCommandCallback(CastLoadCallback(this@CastPlayerActivity))
            mediaManager.onNewIntent(intent)
        }
    }

    /**
     * Each event gets a new DialogEventHandler bound to this activity.
     */
    override fun handleEvent(event: Event) = DialogEventHandler(this)(event)

    /** ロード要求のチェックが通ったら作品詳細を取る（結果は ProgramDetailCollector へ） */
    suspend fun startCast(data: PlaybackCastMetaData, source: TaskCompletionSource<MediaLoadRequestData>) =
        viewModel.observeProgram(data).collect(ProgramDetailCollector(data, this, source))

    /** 作品詳細が取れたら、エピソード情報と視聴認証を取って再生する */
    suspend fun handleProgramDetail(data: PlaybackCastMetaData, source: TaskCompletionSource<*>) {
        // The episode must succeed first. On failure the function returns after the PLAYER_EPISODE
        // error, and authentication is never attempted.
        when (val episode = viewModel.fetchEpisode(data)) {
            is ApiResult.Success -> data.episodeInfo = episode.value
            is ApiResult.Failure -> return showApiError(ApiErrorType.PLAYER_EPISODE, episode.error)
        }
        // Authentication runs only after episodeInfo is stored on the same data object.
        when (val auth = viewModel.authenticate(data)) {
            is ApiResult.Success -> {
                // Stored before showPlayer because showPlayer passes data.authContentsData to the
                // player.
                data.authContentsData = auth.value
                showPlayer(data)
            }
            is ApiResult.Failure -> showApiError(ApiErrorType.AUTHCONTENTS, auth.error)
        }
    }

    fun showApiError(errorType: ApiErrorType, error: AppError) {
        // The loading frame is hidden first, so only the dialog remains visible over the screen.
        binding.frameLayout.visibility = View.GONE
        showApiErrorDialogWithoutSecondary(apiErrorType = errorType, appError = error)
    }

    /** 送信側の再生位置から、認証の url を再生する */
    private fun showPlayer(data: PlaybackCastMetaData) {
        binding.fragmentContainer.visibility = View.VISIBLE
        binding.frameLayout.visibility = View.GONE
        // Each load gets a new player id, which is passed below as pid.
        playerSession.reset()
        supportFragmentManager.commit {
            replace(binding.fragmentContainer.id, player)
            // runOnCommit delays the load until the replace has committed, so the Player fragment
            // is attached when load is called.
            runOnCommit {
                // Playback starts at the sender's currentTime converted to milliseconds. It uses
                // the cast recommendation id, no encryption data and no cast id, with casting
                // enabled.
                player.load(
                    contentMetaData = data.buildContentMetaData(),
                    userId = data.getId(),
                    authContentsData = data.authContentsData,
                    encData = null,
                    startTimeMillis = data.currentTime.toMillis(),
                    pid = playerSession.playerId,
                    recommendId = RecommendationType.CAST_RECOMMEND.specId,
                    castId = null,
                    isCastEnable = true,
                )
            }
        }
    }
}
