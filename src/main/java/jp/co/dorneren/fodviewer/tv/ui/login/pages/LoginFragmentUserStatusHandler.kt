/*
 * Reacts to one user status result after login. On success the progress dialog closes and premium
 * members go to profileJudge. Other members have profile data synced, the login success recorded
 * and the fragment finished.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType

internal suspend fun LoginFragment.handleUserStatus(result: ApiResult<UserStatus>) {
    when (result) {
        is ApiResult.Success -> {
            progressDialog.dismiss()
            if (result.value.isPremiumMember) {
                profileJudge()
            } else {
                // syncDataForProfile runs before onLoginSucceeded, the same order
                // handlePinCodeStatus uses.
                viewModel.syncDataForProfile()
                viewModel.onLoginSucceeded(result.value, context)
                finishFragment()
            }
        }
        is ApiResult.Failure -> {
            // Failures also close the progress dialog before the USER_STATUS error dialog appears.
            progressDialog.dismiss()
            actionShowNetworkErrorDialog(
                "\u9589\u3058\u308b",
                ApiErrorType.USER_STATUS,
                result.error
            )
        }
    }
}
