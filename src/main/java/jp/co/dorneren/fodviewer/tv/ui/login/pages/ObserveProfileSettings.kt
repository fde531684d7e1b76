/*
 * Collects profileSettings for each fragment type. collectLatest cancels a still-running handler
 * when a newer value arrives.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import kotlinx.coroutines.flow.collectLatest

internal suspend fun LoginFragment.observeProfileSettings() {
    profileViewModel.profileSettings.collectLatest { handleUserStatusResult(it) }
}

internal suspend fun MailAuthFragment.observeProfileSettings() {
    profileViewModel.profileSettings.collectLatest { handleProfileSettings(it) }
}
