/*
 * Reacts to a user-status result, then stops the screen-saver timer and starts HomeActivity with
 * launch flags on every branch.
 */
package app.account

import android.content.Intent
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal suspend fun navigateHomeCoroutine(fragment: AccountFragment, result: ApiResult<UserStatus>) {
    when {
        // A failure launches an identification reset in a new MainScope without waiting for it to
        // finish.
        result is ApiResult.Failure -> {
            MainScope().launch {
                refreshProfileCoroutine3(fragment)
            }
        }
        // A premium success matches neither branch and goes home with no extra work.
        result is ApiResult.Success && result.value.isPremiumMember.not() -> {
            fragment.profileViewModel.fetchProfileList()
        }
    }
    FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
    val intent = Intent(fragment.activity, HomeActivity::class.java)
    intent.applyLaunchFlags()
    fragment.startActivity(intent)
}
