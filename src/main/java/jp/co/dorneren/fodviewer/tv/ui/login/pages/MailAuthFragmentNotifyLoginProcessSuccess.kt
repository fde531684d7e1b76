/*
 * Loads the initial profiles first and only then posts the login-success event on the event bus.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.model.event.LoginFragmentEvent

internal suspend fun MailAuthFragment.notifyLoginProcessSuccess() {
    profileViewModel.loadInitialProfiles()
    EventBus.post(LoginFragmentEvent.LoginProcessSuccess)
}
