/*
 * Suspends until the login fragment's API error dialog view model gives a result, and then
 * discards that result.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

internal class LoginFragmentSettingEvent36(
    private val fragment: LoginFragment,
) {
    suspend operator fun invoke() {
        fragment.apiErrorDialogViewModel.awaitResult()
    }
}
