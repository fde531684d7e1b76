/*
 * Routes to HomeActivity after a user status result. On success, profileViewModel fetches the
 * profile list only for users who are not premium members. On failure, the API error dialog is
 * launched in its own main-thread scope. Both paths then stop the screen saver timer and start
 * HomeActivity with clearTop() applied.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.content.Intent
import jp.co.dorneren.fodviewer.tv.FodApplication.AppState
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import intents.clearTop

internal suspend fun MailAuthFragment.handleProfileSettings(result: ApiResult<UserStatus>) {
    when (result) {
        is ApiResult.Success -> if (!result.value.isPremiumMember) profileViewModel.fetchProfileList()
        is ApiResult.Failure -> {
            // The dialog runs in a separate coroutine, so the navigation below does not wait for
            // it to close.
            MainScope().launch { showApiErrorDialog() }.runCatching {}
            AppState.screenSaverTimer.screenSaverTimerStop()
            Intent(activity, HomeActivity::class.java).apply {
                clearTop()
                startActivity(this)
            }
            return
        }
    }
    AppState.screenSaverTimer.screenSaverTimerStop()
    Intent(activity, HomeActivity::class.java).apply {
        clearTop()
        startActivity(this)
    }
}
