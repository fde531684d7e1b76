/*
 * Handles a receipt verification result like handleVerifyReceiptResult but never calls
 * sendAdjustLog; either outcome dismisses the dialog and finishes.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import jp.co.dorneren.fodviewer.tv.model.user.UserStatus

import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

internal suspend fun SignUpRegisterEmailFragment.handleVerifyReceiptResultWithoutAdjustLog(result: ApiResult<UserStatus>) {
    when (result) {
        is ApiResult.Success -> {
            // Only success records the payment; failure just closes the dialog and the screen.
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
