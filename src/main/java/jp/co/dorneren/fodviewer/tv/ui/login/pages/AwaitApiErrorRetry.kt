/*
 * Suspends until apiErrorDialogViewModel delivers a result from its error dialog.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

internal suspend fun MailAuthFragment.awaitApiErrorRetry() {
    apiErrorDialogViewModel.awaitResult()
}
