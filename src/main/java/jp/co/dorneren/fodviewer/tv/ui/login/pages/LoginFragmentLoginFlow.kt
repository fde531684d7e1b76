/*
 * Runs the login request and branches on which of the hash key and login token came back. A hash
 * key alone hands off to mail authentication over the event bus. A token alone is checked before
 * the session is set up and user status is collected. Both or neither count as an error. Each
 * failing branch dismisses the progress dialog before the error dialog; on token success,
 * handleUserStatus does the dismissal.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.ids.EventBus
import flows.collectIn
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.LoginFragmentEvent
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType

internal suspend fun LoginFragment.runLoginFlow() {
    val result = viewModel.login()
    when (result) {
        is ApiResult.Success -> {
            val loginResult = result.value
            // Both values being present is treated as an unexpected response, so it is reported as
            // a cause-less UnknownException under LOGIN_TOKEN_CHECK.
            if (loginResult.hashKey.isNotEmpty() && loginResult.fodIdLoginToken.isNotEmpty()) {
                progressDialog.dismiss()
                actionShowNetworkErrorDialog(
                    "\u9589\u3058\u308b",
                    ApiErrorType.LOGIN_TOKEN_CHECK,
                    AppError.UnknownException(null)
                )
            } else if (loginResult.hashKey.isNotEmpty()) {
                progressDialog.dismiss()
                // The current email field text is posted together with the hash key.
                EventBus.post(
                    LoginFragmentEvent.MailAuthEvent(binding.emailInput.text.toString(), loginResult.hashKey)
                )
            } else if (loginResult.fodIdLoginToken.isNotEmpty()) {
                val loginTokenResult =
                    viewModel.loginTokenCheck(loginResult.toFodIdLoginToken())
                when (loginTokenResult) {
                    is ApiResult.Success -> {
                        viewModel.doLogin(loginTokenResult.value)
                        // doLogin on the checked value runs before the status is requested, and
                        // each status emitted in the fragment's lifecycleScope goes to
                        // handleUserStatus.
                        viewModel.userStatus()
                            .collectIn(lifecycleScope) { handleUserStatus(it) }
                    }
                    is ApiResult.Failure -> {
                        progressDialog.dismiss()
                        actionShowNetworkErrorDialog(
                            "\u9589\u3058\u308b",
                            ApiErrorType.LOGIN_TOKEN_CHECK,
                            loginTokenResult.error
                        )
                    }
                }
            } else {
                progressDialog.dismiss()
                actionShowNetworkErrorDialog(
                    "\u9589\u3058\u308b",
                    ApiErrorType.LOGIN_TOKEN_CHECK,
                    AppError.UnknownException(null)
                )
            }
        }
        is ApiResult.Failure -> {
            progressDialog.dismiss()
            actionShowNetworkErrorDialog(
                "\u9589\u3058\u308b", ApiErrorType.LOGIN,
                result.error
            )
        }
    }
}
