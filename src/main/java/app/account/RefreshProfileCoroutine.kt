/*
 * Asks the API error dialog view model to send an identification reset.
 */
package app.account

internal suspend fun refreshProfileCoroutine(fragment: AccountFragment) {
    fragment.apiErrorDialogViewModel.sendIdentificationReset()
}
