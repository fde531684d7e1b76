/*
 * Requests an email auth code for the address typed into passwordEdit. When it is issued, the
 * hashKey is kept on viewModel and the masked address is shown with a notice. A failure shows a
 * MAIL_AUTH error. The steps after the collectIn call sit outside its handler, so focus, the
 * secondButton state and the timer are set whatever the request returns.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.view.View
import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.databinding.FragmentSignUpRegisterEmailBinding
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showApiError
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import fod.tv.nav.maskEmail
import flows.collectIn

internal fun SignUpRegisterEmailFragment.sendAuthCode(binding: FragmentSignUpRegisterEmailBinding) {
    hostViewModel.issueAuthCode(binding.passwordEdit.text.toString()).collectIn(
        lifecycleScope
    ) {
        when (it) {
            is ApiResult.Success -> {
                val responses = it.value
                // The hashKey from the response is stored on viewModel, not shown on screen.
                viewModel.hashKey = responses.hashKey
                binding.noticeText.text = "認証コードを送信しました。"
                // The masked text comes from the same passwordEdit value that was sent in the
                // request.
                binding.privacyText.text = binding.passwordEdit.text.toString().maskEmail()
                binding.privacyText.visibility = View.VISIBLE
                binding.termsText.visibility = View.VISIBLE
            }

            is ApiResult.Failure -> {
                showApiError("閉じる", ApiErrorType.MAIL_AUTH, it.error)
            }
        }
    }
    binding.emailEdit.requestFocus()
    // The fragment's own binding, not the parameter
    this.binding.secondButton.alpha = 0.3f
    // Lowering the alpha and disabling the button go together, so the button both looks and acts
    // unavailable.
    this.binding.secondButton.isEnabled = false
    // The timer starts only after secondButton is disabled.
    timerAction()
}
