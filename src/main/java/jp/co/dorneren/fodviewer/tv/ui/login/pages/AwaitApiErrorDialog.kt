/*
 * Suspends until the fragment's API error dialog view model returns a result.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

internal suspend fun MailAuthFragment.awaitApiErrorDialog() {
    apiErrorDialogViewModel.awaitResult()
}
