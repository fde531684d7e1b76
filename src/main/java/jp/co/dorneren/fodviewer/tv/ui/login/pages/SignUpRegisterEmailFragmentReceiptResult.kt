/*
 * Ends the purchase flow once receipt verification returns: success logs and records the payment,
 * and both outcomes dismiss the dialog and finish.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import jp.co.dorneren.fodviewer.tv.model.user.UserStatus

import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

internal suspend fun SignUpRegisterEmailFragment.handleVerifyReceiptResult(result: ApiResult<UserStatus>) {
    when (result) {
        is ApiResult.Success -> {
            // The log is sent before onPaymentSucceeded; the retry handler leaves this step out.
            viewModel.sendAdjustLog()
            viewModel.onPaymentSucceeded()
            dialog.dismiss()
            finish()
        }

        is ApiResult.Failure -> {
            val appError = result.error
            dialog.dismiss()
            finish()
        }
    }
}
