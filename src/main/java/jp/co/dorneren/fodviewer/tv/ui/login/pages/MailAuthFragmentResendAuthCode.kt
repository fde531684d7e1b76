/*
 * Requests a new auth code, showing a mail-auth error dialog only on failure. Either way the code
 * input is then removed, the notice text is dimmed to 0.3 alpha and disabled, and timerAction is
 * started.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import views.remove
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showErrorDialog
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

internal suspend fun MailAuthFragment.resendAuthCode() {
    when (val result = loginViewModel.doResendAuthCode(hashkey)) {
        is ApiResult.Success -> {
            // Nothing is shown on success
        }
        is ApiResult.Failure -> {
            showErrorDialog(
                "閉じる",
                ApiErrorType.MAIL_AUTH,
                result.error
            )
        }
    }
    binding.authCodeInput.remove()
    binding.noticeText.setAlpha(0.3f)
    binding.noticeText.setEnabled(false)
    timerAction()
}
