/*
 * Reacts to the pass-code screen closing: success reloads profiles and finishes the fragment;
 * otherwise each membership-number emission decides whether to open home.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import kotlinx.coroutines.flow.collectLatest

internal suspend fun BillingFragment.handleProfileEvent(event: Event) {
    // The cast throws for any event other than ProfileEvent.ClosePassCode.
    when ((event as ProfileEvent.ClosePassCode).isOk) {
        true -> {
            profileViewModel.loadInitialProfiles()
            finishFragment()
        }
        else -> {
            profileViewModel.loadMembershipNumber().collectLatest {
                navigateHomeIfNeeded(it)
            }
        }
    }
}
