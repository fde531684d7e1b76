/*
 * Sends the user to the home screen for a profile-settings status result. Both branches stop the
 * screen-saver timer and start HomeActivity with applyLaunchFlags, so home opens even after a
 * failure.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.content.Intent
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal suspend fun LoginFragment.handleUserStatusResult(result: ApiResult<UserStatus>) {
    when (result) {
        is ApiResult.Success -> {
            // Only non-premium members trigger fetchProfileList. Premium members go straight to
            // the timer stop and the home launch.
            if (!result.value.isPremiumMember) {
                profileViewModel.fetchProfileList()
            }
            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()

            startActivity(
                Intent(
                    activity,
                    HomeActivity::class.java
                ).apply { applyLaunchFlags() }
            )
        }
        is ApiResult.Failure -> with(result.error) {
            // The error dialog is awaited in a new MainScope coroutine, so HomeActivity starts
            // without waiting for the dialog's result. That scope is not tied to the fragment's
            // lifecycle.
            MainScope()
                .launch {
                    showApiErrorDialog()
                }

            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()

            startActivity(
                Intent(
                    activity,
                    HomeActivity::class.java
                ).apply { applyLaunchFlags() }
            )
        }
    }
}
