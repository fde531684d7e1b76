/*
 * Finishes login from a user status result. On success, the login view model syncs profile data
 * and is given the returned status and context. The progress dialog is then dismissed and the
 * fragment finishes.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

internal suspend fun MailAuthFragment.finishWithUserStatus(result: ApiResult<UserStatus>) {
    when (result) {
        is ApiResult.Success -> with(loginViewModel) {
            syncDataForProfile()
            onLoginSucceeded(result.value, context)
        }
        is ApiResult.Failure -> {
            // On failure the fragment stays open: the dialog is dismissed, a network error dialog
            // is shown, and the function returns early.
            progressDialog.dismiss()
            actionShowNetworkErrorDialog(
                "閉じる",
                ApiErrorType.USER_STATUS,
                result.error
            )
            return
        }
    }
    progressDialog.dismiss()
    finishFragment()
}
