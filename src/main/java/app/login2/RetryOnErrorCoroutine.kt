/*
 * Decides whether a failed call should be retried. AppError code 4025 waits five seconds and
 * returns true. Any other AppError shows a PINCODE dialog on the UI thread and returns false.
 */
package app.login2

import android.util.Log
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import kotlinx.coroutines.delay

/**
 * Error classification and retry decision.
 * Returns true if the caller should retry.
 */
private suspend fun LoginFragment.retryOnErrorCoroutine(throwable: Throwable): Boolean {
    return if (throwable is AppError && throwable.retrieveErrorCodeNum() == 4025) {
        Log.d(this::class.java.simpleName, "Retry on error 4025")
        delay(5000)
        true
    } else {
        if (throwable is AppError) {
            // If activity is null, no dialog appears but false is still returned.
            activity?.runOnUiThread { showPinCodeError(throwable) }
        }
        false
    }
}

private fun LoginFragment.showPinCodeError(throwable: AppError) {
    actionShowNetworkErrorDialog("閉じる", ApiErrorType.PINCODE, throwable)
}
