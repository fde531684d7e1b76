/*
 * Suspends on awaitResult. The LoginFragment variant returns its value, and the MailAuthFragment
 * variant discards it.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

internal suspend fun LoginFragment.showApiErrorDialog() = apiErrorDialogViewModel.awaitResult()

internal suspend fun MailAuthFragment.showApiErrorDialog() {
    apiErrorDialogViewModel.awaitResult()
}
