/*
 * Handles a closed passcode screen: an OK result refreshes profiles and opens HomeActivity, and
 * any other result logs out.
 */
package app.login2

import android.content.Intent
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import kotlinx.coroutines.flow.collect

private suspend fun LoginFragment.profileEventCoroutine(it: Event) {
    // パスコード画面がOKで閉じられた場合はホームへ遷移し、それ以外はログアウトする
    if ((it as ProfileEvent.ClosePassCode).isOk) {
        profileViewModel.refreshProfiles()
        Intent(activity, HomeActivity::class.java).run {
            applyLaunchFlags()
            startActivity(this)
        }
    } else {
        // An empty collect runs the logout flow to completion and ignores its values.
        loginTabViewModel.doLogout().collect()
    }
}
