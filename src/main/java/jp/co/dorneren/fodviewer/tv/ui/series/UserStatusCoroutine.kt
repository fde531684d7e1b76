/*
 * Handles a user status API result for the series screen. For premium members it posts a profile
 * re-selection check on the EventBus. For other users it fetches the profile list. A failure with
 * error code 2800 shows a two-button error dialog with its own tag, and any other failure code
 * shows a single-button dialog.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import ui2.showApiErrorDialog
import ui2.showApiErrorDialogWithoutSecondary

suspend fun userStatusCoroutine(result : ApiResult<*>,activity: SeriesDetailActivity)
{
    when (result) {
        is ApiResult.Success -> {


            // This is an unchecked cast: value is assumed to be a UserStatus, and any other type
            // throws when it is read.
            if (((result as ApiResult.Success<UserStatus>).value).isPremiumMember) {
                // The posted flag is true when no profile is currently selected.
                EventBus.post(ProfileEvent.CheckReSelectProfile(FodApplication.AppState.currentProfile == null)) }
            else { activity.profileViewModel.fetchProfileList() }
        }
        is ApiResult.Failure -> {

            when (result.error.retrieveErrorCodeNum()) {
                2800 -> {
                    activity.showApiErrorDialog(
                        "\u65b0\u898f\u767b\u9332\u306b\u9032\u3080",
                        "\u30db\u30fc\u30e0\u3078",
                        ApiErrorType.USER_STATUS,
                        result.error,
                        true,
                        null,
                        dialogTag = "series_user_status_error_tab"
                    )
                }
                else -> {
                    activity.showApiErrorDialogWithoutSecondary(
                        "\u9589\u3058\u308b",
                        ApiErrorType.USER_STATUS,
                        result.error,
                    )
                }
            }
        }
    }
}
