/*
 * Runs the mail-authentication chain. The typed auth code and hashkey are exchanged for a token,
 * and the token is checked. The checked value then logs the user in, and the user-status flow is
 * collected in lifecycleScope, with each result passed to handleUserStatus. A failure at either
 * step stops the chain, closes the progress dialog and shows an error dialog.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showErrorDialog
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import flows.collectIn

internal suspend fun MailAuthFragment.mailAuth() {
    when (val tokenResult =
        loginViewModel.doMailAuth(
            binding.authCodeInput.text.toString(),
            hashkey
        )) {
        is ApiResult.Success -> {
            when (val checkResult =
                loginViewModel.loginTokenCheck(tokenResult.value)) {
                is ApiResult.Success -> {
                    // Login runs before the status flow is requested and collected, so
                    // handleUserStatus only ever sees results produced after doLogin.
                    loginViewModel.doLogin(checkResult.value)
                    loginViewModel.userStatus()
                        .collectIn(lifecycleScope) { result ->
                            handleUserStatus(result)
                        }
                }
                is ApiResult.Failure -> {
                    progressDialog.dismiss()
                    // A failed token check is reported as a user-status error, unlike the outer
                    // failure below, which is reported as a mail-auth error.
                    showErrorDialog(
                        "閉じる",
                        ApiErrorType.USER_STATUS,
                        checkResult.error
                    )
                    return
                }
            }
        }
        is ApiResult.Failure -> {
            progressDialog.dismiss()
            showErrorDialog(
                "閉じる",
                ApiErrorType.MAIL_AUTH,
                tokenResult.error
            )
            return
        }
    }

}
