package jp.co.dorneren.fodviewer.tv.ui.login.pages

import kotlinx.coroutines.flow.collectLatest

internal suspend fun MailAuthFragment.observeProfileSettings() {
    // Every profileSettings result is passed to handleProfileSettings.
    profileViewModel.profileSettings.collectLatest { handleProfileSettings(it) }
}
