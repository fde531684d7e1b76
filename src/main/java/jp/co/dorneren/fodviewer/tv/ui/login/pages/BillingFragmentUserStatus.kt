/*
 * Handles one user-status result, then opens home in either case. Success fetches the profile list
 * for non-premium members, and failure launches an identification reset. Both paths then stop the
 * screen-saver timer before HomeActivity starts.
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

internal suspend fun BillingFragment.handleUserStatus(result: ApiResult<UserStatus>) {
    when (result) {
        is ApiResult.Success -> {
            // Premium members skip the fetch and go straight on to home.
            if (!result.value.isPremiumMember) {
                profileViewModel.fetchProfileList()
            }
        }
        is ApiResult.Failure -> {
            val error = result.error as AppError
            // The reset runs on its own coroutine, so the navigation below does not wait for it.
            MainScope().launch {
                showApiErrorDialogFromStatus()
            }
            runCatching { }
        }
    }

    FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
    val intent = Intent(activity, HomeActivity::class.java)
        .apply { applyLaunchFlags() }
    startActivity(intent)
}
