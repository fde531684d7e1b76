/*
 * Calls loadInitialProfiles, then posts LoginProcessSuccess on the event bus once that call
 * returns.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.model.event.LoginFragmentEvent

internal suspend fun LoginFragment.completeProfileJudge() {
    profileViewModel.loadInitialProfiles()
    EventBus.post(LoginFragmentEvent.LoginProcessSuccess)
}
