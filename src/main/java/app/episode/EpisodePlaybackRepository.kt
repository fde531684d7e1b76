/*
 * Fetches an episode's delivery details only after the API host resolves. If resolution fails, its
 * error comes back as a Failure and no entitlement request is made. On success, the entitlement
 * call goes through AppRepositories with the caller's three flags. The result is then wrapped by
 * wrapAppError.
 */
package app.episode

import app.host.ApiHostProvider
import app.config2.ConfigFetcher
import app.repository.AppRepositories
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeDetailApiResponse
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import jp.co.dorneren.fodviewer.tv.model.version.VersionText
import kotlinx.coroutines.CancellationException

/*
    エピソードの配信情報の取得処理を実装クラス。
    ホストAPIを解決してからエピソード情報を取得する。
*/
class EpisodePlaybackRepository : EpisodePlaybackSource {

    private val api = ApiHostProvider.create(
        ConfigFetcher(disableCache = false),
        VersionText(BuildConfigUtil.applicationVersion) // バージョンテキスト設定
    )

    override suspend fun fetchEpisodeStream(
        episodeId: EpisodeId,
        forceRefresh: Boolean,
        includeHist: Boolean
    ): ApiResult<EpisodeDetailApiResponse> {
        // This call sits outside the try, so any exception it throws reaches the caller instead of
        // becoming a Failure.
        val hostResult = api.resolveApiHost()
        return try {
            when (hostResult) {
                is ApiResult.Success -> {
                    // ホスト情報は分解するのみで値は使用しない
                    val (apiHost) = hostResult.value
                    AppRepositories.getEpisodeEntitlement(
                        episodeId,
                        forceRefresh,
                        includeHist
                    ).wrapAppError()
                }

                is ApiResult.Failure -> ApiResult.Failure(hostResult.error)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops and does not turn into a
            // Failure.
            throw e
        } catch (e: Exception) {
            // Any other exception from the entitlement call or wrapAppError becomes a failure
            // result.
            ApiResult.failure(e)
        }
    }
}
