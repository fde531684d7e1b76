/*
 * Decides how to leave the profile detail screen once a user-status result arrives, then restarts
 * the home activity with the screen-saver timer stopped. On success, non-premium users first
 * trigger a profile-list fetch. On failure, a session clear is launched in a new main scope before
 * navigating.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import android.content.Intent
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * ユーザの状態を判定してからトップ画面に戻す
 */
internal suspend fun ProfileDetailFragment.handleHomeNavigation(result: ApiResult<UserStatus>) {
    when (result) {
        is ApiResult.Success -> {
            if (result.value.isPremiumMember) {
                goToHome()
            } else {
                // Only the non-premium branch asks the view model to refetch the profile list;
                // both branches end in the same home launch.
                viewModel.fetchProfileList()
                goToHome()
            }
        }
        is ApiResult.Failure -> {
            runCatching {
                // launch returns at once, so the clear runs alongside the home navigation below
                // rather than finishing before it.
                MainScope().launch {
                    clearSession()
                }
            }
            goToHome()
        }
    }
}

private fun ProfileDetailFragment.goToHome() {
    // The screen-saver timer is stopped before home starts, as checkProfile also does on its
    // non-main path.
    FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
    Intent(activity, HomeActivity::class.java).apply {
        applyLaunchFlags()
        startActivity(this)
    }
}
