package jp.co.dorneren.fodviewer.tv.ui.login.pages

import tm.i

internal suspend fun MailAuthFragment.observeProfileSettings() {
    // Every profileSettings result is passed to handleProfileSettings.
    profileViewModel.profileSettings.i { handleProfileSettings(it) }
}
