/*
 * Makes the same call as refreshProfileCoroutine: it sends an identification reset through
 * apiErrorDialogViewModel.
 */
package app.account

internal suspend fun refreshProfileCoroutine2(fragment: AccountFragment) {
    fragment.apiErrorDialogViewModel.sendIdentificationReset()
}
