/*
 * Handles liking a program. It fetches the series for the program id, then sends a ProgramsLike
 * analytics event with the program id and title. The event is sent after either result branch, so
 * success and failure take the same path.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import app.repository.AppRepositories
import com.github.kittinunf.result.Result
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId

// 依存: AppRepositories.getSeries, ApiResult, SeriesDetailViewModel, AnalyticsTracker, AnalyticsEvent, ApiError
class LikeProgramAction(
    private val programId: ProgramId,
    private val viewModel: SeriesDetailViewModel,
    private val title: String
) {
    suspend fun perform(): Unit {
        val result = AppRepositories.getSeries(programId)
        when (result) {
            is Result.Success<String> -> {
                val responseBody: String = result.value
            }
            is Result.Failure -> {
                val error: ApiError = result.error
            }
        }
        // The repository's refreshMembership runs first, as an argument, and its result
        // accompanies the event.
        viewModel.analyticsTracker
            .sendEvent(
                AnalyticsEvent.ProgramsLike(programId, title),
                viewModel.seriesRepository.refreshMembership()
            )
    }
}
