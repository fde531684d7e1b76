/*
 * Reacts to a ClosePassCode event for the login and mail-auth fragments. When isOk is true it
 * calls loadInitialProfiles and posts LoginProcessSuccess. Otherwise it launches a logout in the
 * fragment's lifecycleScope.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.lifecycleScope
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.LoginFragmentEvent
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import kotlinx.coroutines.launch

internal suspend fun LoginFragment.handleClosePassCode(event: Event) {
    // The cast throws ClassCastException for any other Event type, so callers must pass only
    // ClosePassCode here.
    with(event as ProfileEvent.ClosePassCode) {
        when (isOk) {
            true -> {
                profileViewModel.loadInitialProfiles()
                EventBus.post(LoginFragmentEvent.LoginProcessSuccess)
            }
            // The logout runs in a new coroutine, so this function returns without waiting for it
            // to finish.
            false -> lifecycleScope.launch {
                logoutFromSettings()
            }
        }
    }
}

internal suspend fun MailAuthFragment.handleClosePassCode(event: Event) {
    when ((event as ProfileEvent.ClosePassCode).isOk) {
        true -> {
            profileViewModel.loadInitialProfiles()
            EventBus.post(LoginFragmentEvent.LoginProcessSuccess)
        }
        false -> lifecycleScope.launch { logoutFromMailAuth() }
    }
}
