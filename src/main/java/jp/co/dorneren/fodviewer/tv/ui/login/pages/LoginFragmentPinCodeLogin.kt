/*
 * Finishes a PIN-code login by storing the returned uid and then reacting to each emitted user
 * status. A known profile id resolves that profile, syncs data and closes the fragment. Without
 * one, pinCodeLoginMod is set, premium members go to profile selection through profileJudge, and
 * others finish directly.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import flows.collectIn
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.fod.ParsedUid
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType

internal suspend fun LoginFragment.pinCodeLogin(loginResult: ApiResult<ParsedUid>) {
    // loginResult is expected to be a Success here; handlePinCodeStatus reads the same value again
    // for its profileId.
    viewModel.doLogin(loginResult.getOrThrow())
    viewModel.userStatus()
        .collectIn(lifecycleScope) { handlePinCodeStatus(loginResult, it) }
}

internal suspend fun LoginFragment.handlePinCodeStatus(
    loginResult: ApiResult<ParsedUid>,
    result: ApiResult<UserStatus>
) {
    when (result) {
        is ApiResult.Success -> {
            val profileId = loginResult.getOrThrow().profileId
            if (profileId != null) {
                profileViewModel.resolveProfile(profileId)
                viewModel.syncDataForProfile()
                viewModel.onLoginSucceeded(result.value, context)
                progressDialog.dismiss()
                // The screen saver timer is stopped on both success paths before the fragment
                // finishes.
                FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                finishFragment()
            } else {
                pinCodeLoginMod = true
                FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                if (result.value.isPremiumMember) {
                    profileJudge()
                } else {
                    viewModel.syncDataForProfile()
                    viewModel.onLoginSucceeded(result.value, context)
                    finishFragment()
                }
            }
        }
        is ApiResult.Failure -> {
            // A status failure shows the USER_STATUS error dialog without dismissing the progress
            // dialog, unlike handleUserStatus.
            actionShowNetworkErrorDialog(
                "\u9589\u3058\u308b", ApiErrorType.USER_STATUS,
                result.error
            )
        }
    }
}
