/*
 * Runs the email login and branches on which of hashKey and fodIdLoginToken came back. A lone
 * hashKey hands off to mail authentication through EventBus. A lone token is verified with
 * loginTokenCheck and then signed in with doLogin. Both or neither count as errors. After sign-in,
 * the user status stream chooses between profileJudge for premium members and posting
 * LoginProcessSuccess.
 */
package app.login2

import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showNetworkErrorDialog
import androidx.lifecycle.lifecycleScope
import app.ids.EventBus
import flows.collectIn
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.LoginFragmentEvent
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.login.pages.LoginTabViewModel
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

/**
 * Login flow step.
 */
internal suspend fun LoginFragment.loginCoroutine() {
    // Suspends until the login call returns; nothing below runs before that.
    val loginResp = loginTabViewModel.login()
    // ログイン時のレスポンスの内容
    when (loginResp) {
        is ApiResult.Failure -> {
            progressDialog.dismiss()
            showNetworkErrorDialog("閉じる", ApiErrorType.LOGIN, error = loginResp.error)
        }
        is ApiResult.Success -> {
            val userLoginEntity = loginResp.value
            // This branch must come first, because the next one tests only hashKey and would send
            // a response carrying both values to mail authentication.
            if (userLoginEntity.hashKey.isNotEmpty() && userLoginEntity.fodIdLoginToken.isNotEmpty()) {
                // hashKeyとIdLoginTokenの両方返ってきた場合はエラー。
                progressDialog.dismiss()
                val error = AppError.UnknownException(null)
                showNetworkErrorDialog(
                    "閉じる",
                    ApiErrorType.LOGIN_TOKEN_CHECK,
                    error = error
                )
            } else if (userLoginEntity.hashKey.isNotEmpty()) {
                // hashKeyのみ返ってきた場合はメール認証イベントを通知
                progressDialog.dismiss()
                // The email is read from the input field at this moment and travels in the event
                // together with the hashKey.
                EventBus.post(
                    LoginFragmentEvent.MailAuthEvent(binding.emailInput.text.toString(), userLoginEntity.hashKey)
                )
            } else if (userLoginEntity.fodIdLoginToken.isEmpty()) {
                progressDialog.dismiss()
                // hashKeyもfodIdLoginTokenも返ってこない場合はエラーとする。
                val error = AppError.UnknownException(null)
                showNetworkErrorDialog(
                    "閉じる",
                    ApiErrorType.LOGIN_TOKEN_CHECK,
                    error = error
                )
            } else {
                // トークンチェックしてログイン
                when (val resp = loginTabViewModel.loginTokenCheck(userLoginEntity.toFodIdLoginToken())) {
                    is ApiResult.Failure -> {
                        progressDialog.dismiss()
                        showNetworkErrorDialog("閉じる", ApiErrorType.LOGIN_TOKEN_CHECK, error = resp.error)
                    }
                    is ApiResult.Success -> {
                        // Reached only after both login and the token check succeed;
                        // progressDialog has not been dismissed on this path.
                        loginTabViewModel.doLogin(resp.value)
                        // UserStatusを監視
                        with(loginTabViewModel) {
                            // Collection is handed to lifecycleScope through collectIn, and the
                            // block runs for each status result emitted.
                            userStatus().collectIn(lifecycleScope) { userStatusResult ->
                                when (userStatusResult) {
                                    is ApiResult.Success -> {
                                        loginInProgress = true
                                        // The profile selection is cleared for premium and
                                        // non-premium users alike, before the membership branch.
                                        profileViewModel.clearSelection()
                                        if (userStatusResult.value.isPremiumMember) {
                                            profileJudge()
                                        } else {
                                            EventBus.post(LoginFragmentEvent.LoginProcessSuccess)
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
                    }
                }
            }
        }
    }
}
