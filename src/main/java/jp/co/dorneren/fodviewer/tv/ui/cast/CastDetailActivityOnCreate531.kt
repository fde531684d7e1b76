/*
 * Acts on a user-status result. A premium member posts CheckReSelectProfile back through EventBus,
 * flagged by whether no profile is selected yet, and other members refetch the profile list. A
 * failure shows one of two error dialogs, chosen by the error code.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.ids.EventBus
import ui2.showApiErrorDialogWithDetail
import ui2.showApiErrorDialogWithoutSecondary
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType

internal suspend fun CastDetailActivity.onCreate531(result: ApiResult<UserStatus>) =
    when (result) {
        is ApiResult.Success -> {
            if (result.value.isPremiumMember) {
                EventBus.post(
                    ProfileEvent.CheckReSelectProfile(FodApplication.AppState.currentProfile == null)
                )
            } else {
                profileViewModel.fetchProfileList()
            }
        }
        is ApiResult.Failure -> {
            // Any code except 2800 gets a single-action dialog. Code 2800 gets a two-action dialog
            // that onCreate5 routes: agreeing goes to onCreate54 and refusing goes to onCreate55.
            if (result.error.retrieveErrorCodeNum() != 2800) {
                showApiErrorDialogWithoutSecondary(
                    "閉じる",
                    ApiErrorType.USER_STATUS,
                    result.error
                )
            } else {
                showApiErrorDialogWithDetail(
                    "新規登録に進む",
                    "ホームへ",
                    ApiErrorType.USER_STATUS,
                    result.error,
                    dialogTag = "cast_detail_status_error_event_dialog"
                )
            }
        }
    }
