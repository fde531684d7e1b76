/*
 * Has the same body as the home variant: it sends an identification reset through the API error
 * dialog view model.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

internal suspend fun BillingFragment.showApiErrorDialogFromSignUp() {
    apiErrorDialogViewModel.sendIdentificationReset()
}
