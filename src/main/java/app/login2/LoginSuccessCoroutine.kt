/*
 * Refreshes profiles, then posts LoginProcessSuccess once the refresh call has returned.
 */
package app.login2

import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.model.event.LoginFragmentEvent

private suspend fun LoginFragment.loginSuccessCoroutine() {
    profileViewModel.refreshProfiles()
    // ログイン処理成功イベントを通知
    EventBus.post(LoginFragmentEvent.LoginProcessSuccess)
}
