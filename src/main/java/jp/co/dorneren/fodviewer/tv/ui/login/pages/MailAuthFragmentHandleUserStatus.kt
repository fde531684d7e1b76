/*
 * Handles the result of a user-status request after mail authentication. On success it cancels any
 * running timerTask, closes the progress dialog and stops the screen-saver timer, then branches on
 * membership. On failure it closes the dialog and shows a user-status error dialog.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showErrorDialog
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

internal suspend fun MailAuthFragment.handleUserStatus(result: ApiResult<UserStatus>) =
    when (result) {
        is ApiResult.Success -> {
            if (timerTask != null) {
                timerTask!!.cancel()
            }
            progressDialog.dismiss()
            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
            // Premium members continue through profileJudge. Other users sync profile data and
            // leave this screen at once.
            if (result.value.isPremiumMember) {
                profileJudge()
            } else {
                loginViewModel.syncDataForProfile()
                finishFragment()
            }
        }
        is ApiResult.Failure -> {
            progressDialog.dismiss()
            showErrorDialog(
                "閉じる",
                ApiErrorType.USER_STATUS,
                result.error
            )
        }
    }
