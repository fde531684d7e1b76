/*
 * Collects the user status stream in the fragment's lifecycle scope and routes each result. A
 * success records the login, closes the progress dialog, syncs profile data and opens the home
 * screen. A failure closes the progress dialog and shows a network error dialog instead.
 */
package app.login2

import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showNetworkErrorDialog
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import intents.applyLaunchFlags
import flows.collectIn

internal class ObserveLoginStatus(private val fragment: LoginFragment) {
    suspend operator fun invoke() {
        fragment.loginTabViewModel.userStatus().collectIn(fragment.lifecycleScope) { result ->
            when (result) {
                is ApiResult.Success -> {
                    // The success value and the fragment's context go to the view model before
                    // anything on screen changes.
                    fragment.loginTabViewModel.onLoginSucceeded(userStatus = result.value, context = fragment.context)
                    fragment.progressDialog.dismiss()
                    fragment.loginTabViewModel.syncDataForProfile()
                    // Home opens with the shared launch flags; each success result reaching here
                    // starts it again.
                    Intent(fragment.activity, HomeActivity::class.java).also {
                        it.applyLaunchFlags()
                        fragment.startActivity(it)
                    }
                }

                is ApiResult.Failure -> {
                    val error = result.error
                    // Both branches dismiss the progress dialog first, so it is not left showing
                    // under the error dialog.
                    fragment.progressDialog.dismiss()
                    // Uses the USER_STATUS error type, a fixed close-button label and the
                    // failure's own error.
                    fragment.showNetworkErrorDialog(
                        closeButtonText = "\u9589\u3058\u308b",
                        errorType = ApiErrorType.USER_STATUS,
                        error = error
                    )
                }
            }
        }
    }
}
