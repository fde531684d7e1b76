/*
 * Waits on the login fragment's API error dialog view model and ignores the value it produces.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

internal class LoginFragmentSettingEvent39(
    private val fragment: LoginFragment,
) {
    suspend operator fun invoke() {
        fragment.apiErrorDialogViewModel.awaitResult()
    }
}
