/*
 * Decides whether a failed PIN-code request should be retried. An AppError with code 4025 suspends
 * five seconds and returns true, while anything else returns false.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.util.Log
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import kotlinx.coroutines.delay

internal suspend fun LoginFragment.shouldRetryPinCode(e: Throwable): Boolean {
            when {
                e is AppError && e.retrieveErrorCodeNum() == 4025 -> {
                    Log.d(javaClass.simpleName, "Retry on error 4025");
                    delay(5_000L); // リトライ
                    return true
                }
                e is AppError -> {
                    // The dialog is posted to the UI thread; with no attached activity nothing is
                    // shown, and non-AppError throwables are neither retried nor shown.
                    activity?.runOnUiThread {
                        actionShowNetworkErrorDialog(
                            "\u9589\u3058\u308b",
                            ApiErrorType.PINCODE,
                            e
                        )
                    }
                }
            }
            return false
}
