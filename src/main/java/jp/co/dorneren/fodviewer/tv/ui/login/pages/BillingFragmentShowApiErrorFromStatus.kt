/*
 * Also just suspends on the API error dialog view model's identification reset.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

internal suspend fun BillingFragment.showApiErrorDialogFromStatus() {
    apiErrorDialogViewModel.sendIdentificationReset()
}
