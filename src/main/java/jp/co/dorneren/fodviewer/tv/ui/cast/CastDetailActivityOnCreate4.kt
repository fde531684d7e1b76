/*
 * Handles the cast-detail API result. On success the response goes to viewMake to build the
 * screen; on failure a CAST_DETAIL error dialog with no secondary action is shown.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import ui2.showApiErrorDialogWithoutSecondary
import jp.co.dorneren.fodviewer.tv.model.cast.CastDetailApiResponse
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType

internal fun CastDetailActivity.onCreate4(result: ApiResult<CastDetailApiResponse>) =
    when (result) {
        is ApiResult.Success -> {
            viewMake(result.value)
        }
        is ApiResult.Failure -> {
            showApiErrorDialogWithoutSecondary(
                "閉じる",
                ApiErrorType.CAST_DETAIL,
                result.error
            )
            // This gives the failure branch an explicit Unit value, so it does not take the dialog
            // call's return type.
            Unit
        }
    }
