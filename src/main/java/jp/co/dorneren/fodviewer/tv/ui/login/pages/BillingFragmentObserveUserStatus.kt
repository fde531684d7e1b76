/*
 * Feeds each profile-settings emission to the user-status handler; a newer emission cancels any
 * unfinished handling.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import kotlinx.coroutines.flow.collectLatest

internal suspend fun BillingFragment.observeUserStatus() {
    profileViewModel.profileSettings.collectLatest { result ->
        handleUserStatus(result)
    }
}
