/*
 * Handles liking an episode. It first fetches the program episode for the program and episode ids,
 * then sends a Like analytics event carrying the episode id and title. Each branch of the result
 * only binds the value or error to a local, so the event goes out whether the fetch succeeded or
 * failed.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import app.repository.AppRepositories
import com.github.kittinunf.result.Result
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId

// 依存: AppRepositories.getProgramEpisode, ApiResult, SeriesDetailViewModel, AnalyticsTracker, AnalyticsEvent, ApiError
class LikeEpisodeAction(
    private val programId: ProgramId,
    private val episodeId: EpisodeId,
    private val viewModel: SeriesDetailViewModel,
    private val title: String
) {
    suspend fun perform(): Unit {
        val result = AppRepositories.getProgramEpisode(programId, episodeId)
        when (result) {
            is Result.Success<String> -> {
                val responseBody: String = result.value
            }
            is Result.Failure -> {
                val error: ApiError = result.error
            }
        }
        // refreshMembership is evaluated as an argument, so it runs before sendEvent and its
        // result is passed along with the event.
        viewModel.analyticsTracker
            .sendEvent(
                AnalyticsEvent.Like(episodeId, title),
                viewModel.seriesRepository.refreshMembership()
            )
    }
}
