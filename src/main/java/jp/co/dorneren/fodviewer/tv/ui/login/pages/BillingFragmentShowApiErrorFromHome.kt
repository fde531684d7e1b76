/*
 * Suspends while the API error dialog view model sends an identification reset.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

internal suspend fun BillingFragment.showApiErrorDialogFromHome() {
    apiErrorDialogViewModel.sendIdentificationReset()
}
