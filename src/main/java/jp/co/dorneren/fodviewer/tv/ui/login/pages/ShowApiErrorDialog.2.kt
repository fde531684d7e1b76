package jp.co.dorneren.fodviewer.tv.ui.login.pages

/**
 * Launched from handleProfileSettings when the profile settings result fails.
 */
internal suspend fun MailAuthFragment.showApiErrorDialog() {
    apiErrorDialogViewModel.awaitResult()
}
