/*
 * Finishes a login from a parsed UID: signs in with doLogin, then collects user status in
 * lifecycleScope. If the UID carries a profileId, that profile is resolved and synced, the success
 * is recorded, the screen saver timer is stopped and HomeActivity is started. Without one, the
 * selection is cleared, premium users go through profileJudge and others post LoginProcessSuccess.
 * A status failure shows a USER_STATUS error dialog.
 */
package app.login2

import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showNetworkErrorDialog
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.ids.EventBus
import flows.collectIn
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.event.LoginFragmentEvent
import jp.co.dorneren.fodviewer.tv.model.fod.ParsedUid
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

/**
 * 取得したUIDでログインし、ユーザーステータスに応じて画面遷移する.
 */
internal suspend fun LoginFragment.profileLoginCoroutine(loginResp: ApiResult<ParsedUid>) {
    // Callers must pass a Success; a Failure makes this cast throw ClassCastException.
    loginTabViewModel.doLogin((loginResp as ApiResult.Success).value)
    loginTabViewModel.userStatus().collectIn(lifecycleScope) { userStatusResult ->
        when (userStatusResult) {
            is ApiResult.Success -> {
                val userStatus = userStatusResult.value
                // Set on each successful status emission, before either profile branch runs.
                loginInProgress = true
                ((loginResp as ApiResult.Success).value).profileId?.let { profileId ->
                    profileViewModel.resolveProfile(profileId)
                    loginTabViewModel.syncDataForProfile()
                    loginTabViewModel.onLoginSucceeded(userStatus, context)
                    // Only the profileId branch dismisses progressDialog here.
                    progressDialog.dismiss()
                    FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                    Intent(activity, HomeActivity::class.java).run {
                        applyLaunchFlags()
                        startActivity(this)
                    }
                } ?: kotlin.run {
                    profileViewModel.clearSelection()
                    if (userStatus.isPremiumMember) {
                        profileJudge()
                    } else {
                        EventBus.post(LoginFragmentEvent.LoginProcessSuccess)
                    }
                }
            }
            is ApiResult.Failure -> {
                showNetworkErrorDialog(
                    "閉じる",
                    ApiErrorType.USER_STATUS,
                    error = userStatusResult.error
                )
            }
        }
    }
}
