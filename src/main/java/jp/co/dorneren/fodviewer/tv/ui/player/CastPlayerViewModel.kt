/*
 * Supplies the data calls for the Cast player. Each suspend or flow method maps fields of one
 * PlaybackCastMetaData onto a single repository call and returns that repository's result. The
 * activity pattern-matches these results as ApiResult Success or Failure. The program flow drops
 * null emissions, so its collector sees only loaded details. Every repository is created directly
 * with the view model and lives as long as it.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import androidx.lifecycle.ViewModel
import app.core.ContentRepository
import app.core.PlaybackFacade
import app.core.RepositoryHub
import app.episode.EpisodePlaybackRepository
import app.episode.EpisodePlaybackSource
import app.settings.EventSource
import app.settings.SettingsRepository
import jp.co.dorneren.fodviewer.tv.model.player.PlaybackCastMetaData
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import kotlinx.coroutines.flow.filterNotNull

/**
 * Cast 受信の再生画面の ViewModel。
 * ロード前のチェック（メンテナンス・セッション・バージョン・規約同意）に使うリポジトリと、
 * 送信側のデータでの作品詳細（CMS#1410）・エピソード情報・視聴認証（auth-contents）の取得。
 */
class CastPlayerViewModel : ViewModel() {
    /**
     * Public, together with agreementRepository, for the pre-load checks made outside this class.
     */
    val appRepository = RepositoryHub()
    /**
     * Typed as the EventSource interface, so callers see only that interface's members.
     */
    val agreementRepository: EventSource = SettingsRepository()
    private val contentRepository = ContentRepository()
    private val episodeRepository: EpisodePlaybackSource = EpisodePlaybackRepository()
    /**
     * The result of reportProgress is cast unchecked to ApiResult<Map<String, String>>, so a
     * different value type surfaces only where the map is read. The call passes the fixed mode
     * "auto".
     */
    private val authRepository = PlaybackFacade()

    /** 送信側のユーザー（cast_uid）と仮想日時（dt）で作品詳細を取る */
    fun observeProgram(data: PlaybackCastMetaData) = contentRepository.observeProgram(
        data.programId, data.isPremium, data.getUid(), data.getDvId(), data.getDvTypeString(), data.virtualDate
    ).filterNotNull()

    /**
     * Uses only episodeId and isPremium; the sender's user and virtual date are not passed here.
     */
    suspend fun fetchEpisode(data: PlaybackCastMetaData) = episodeRepository.fetchEpisodeStream(data.episodeId, data.isPremium)

    /** 視聴認証。送信側の site_id（無ければ fodapp）・端末の uuid・cast_uid・dt を付け、送信側の再生位置から */
    @Suppress("UNCHECKED_CAST")
    suspend fun authenticate(data: PlaybackCastMetaData) = authRepository.reportProgress(
        data.siteId ?: "fodapp", data.episodeId, "auto", data.currentTime, data.getUuid(), data.getUid(), data.virtualDate
    ) as ApiResult<Map<String, String>>
}
