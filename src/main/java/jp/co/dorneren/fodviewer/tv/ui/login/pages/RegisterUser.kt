/*
 * Registers a new account, then signs in with the token it returns, then loads the user status,
 * and each stage starts only after the previous one succeeds. A successful status records the
 * created-user analytics event and moves on to in-app billing. A failure at any stage runs the
 * same recovery: set protectData, dismiss the dialog, return focus to fourthButton and show an
 * error. Only the ApiErrorType changes, so the error shows which stage failed.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.databinding.FragmentSignUpRegisterEmailBinding
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showApiError
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import flows.collectIn

internal suspend fun SignUpRegisterEmailFragment.registerUser(binding: FragmentSignUpRegisterEmailBinding) {
    when (val result = viewModel.doRegister()) {
        is ApiResult.Success -> {
            val idToken = result.value.toFodIdLoginToken()
            // This result shadows the registration result, so inside this when both branches refer
            // to the token check.
            when (val result = viewModel.loginTokenCheck(idToken)) {
                is ApiResult.Success -> {
                    // The login runs before the status request, so the status is fetched for the
                    // account that just signed in.
                    viewModel.loginProcess(result.value)
                    viewModel.fetchUserStatus().collectIn(
                        lifecycleScope
                    ) {
                        // The handler runs for each value the status flow emits, not once per
                        // call.
                        when (it) {
                            is ApiResult.Success -> {
                                viewModel.onUserCreatedAnalytics(it.value)
                                setInAppBilling()
                            }

                            is ApiResult.Failure -> {
                                // A status failure is reported as USER_STATUS even though
                                // registration and login have already succeeded.
                                protectData = true
                                dialog.dismiss()
                                binding.fourthButton.requestFocus()
                                showApiError("閉じる", ApiErrorType.USER_STATUS, it.error)
                            }
                        }
                    }
                }

                is ApiResult.Failure -> {
                    protectData = true
                    dialog.dismiss()
                    binding.fourthButton.requestFocus()
                    showApiError("閉じる", ApiErrorType.REGISTER_TOKEN_CHECK, result.error)
                }
            }
        }

        is ApiResult.Failure -> {
            protectData = true
            dialog.dismiss()
            binding.fourthButton.requestFocus()
            showApiError("閉じる", ApiErrorType.NEWACCOUNT, result.error)
        }
    }
}
