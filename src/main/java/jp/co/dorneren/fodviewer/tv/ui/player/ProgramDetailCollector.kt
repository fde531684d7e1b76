/*
 * Collects program detail results for a cast load. On success it stores the detail on the shared
 * PlaybackCastMetaData and passes that object, along with the pending completion source, on to the
 * activity. On failure it completes the source with a MediaException and shows an API error
 * dialog.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.tv.media.MediaException
import com.google.android.gms.tasks.TaskCompletionSource
import jp.co.dorneren.fodviewer.tv.model.player.PlaybackCastMetaData
import jp.co.dorneren.fodviewer.tv.model.program.ProgramDetail
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import kotlinx.coroutines.flow.FlowCollector
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

/**
 * The source uses a star projection because this class only fails it or forwards it, and never
 * sets a typed result.
 */
class ProgramDetailCollector(
    private val data: PlaybackCastMetaData,
    private val activity: CastPlayerActivity,
    private val source: TaskCompletionSource<*>
) : FlowCollector<ApiResult<ProgramDetail>> {
    override suspend fun emit(value: ApiResult<ProgramDetail>) {
        when (value) {
            is ApiResult.Success -> {
                // The metadata is changed in place, so every holder of this same data object sees
                // the detail, including handleProgramDetail.
                data.programDetail = value.value
                activity.handleProgramDetail(data, source)
            }
            is ApiResult.Failure -> {
                val error = value.error
                // 異常系処理
                val builder = MediaError.Builder()
                // The source is failed with code 103 and the reason INVALID_REQUEST before the
                // SERIES_DETAIL error dialog is shown.
                builder.setDetailedErrorCode(103)
                builder.setReason("INVALID_REQUEST")
                val mediaError = builder.build()
                source.setException(MediaException(mediaError))
                activity.showApiError(ApiErrorType.SERIES_DETAIL, error)
            }
        }
    }
}
