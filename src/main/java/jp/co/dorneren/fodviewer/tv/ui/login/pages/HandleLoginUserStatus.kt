/*
 * Handles the user-status result of a login. On success it syncs profile data, hands the status
 * and context to onLoginSucceeded, dismisses the progress dialog and finishes the fragment. On
 * failure it dismisses the dialog and shows a network error dialog.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType

internal suspend fun LoginFragment.handleLoginUserStatus(result: ApiResult<UserStatus>) {
    when (result) {
        is ApiResult.Success -> {
            val userStatus = result.value
            viewModel.syncDataForProfile()
            viewModel.onLoginSucceeded(userStatus, this.context)
            // Both branches dismiss the dialog that startUserStatusLogin shows.
            progressDialog.dismiss()
            finishFragment()
        }
        is ApiResult.Failure -> {
            val error = result.error
            progressDialog.dismiss()
            actionShowNetworkErrorDialog("閉じる", ApiErrorType.USER_STATUS, error)
        }
    }
}
