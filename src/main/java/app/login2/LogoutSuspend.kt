/*
 * Logs out by collecting the view model's logout flow until it completes.
 */
package app.login2

import kotlinx.coroutines.flow.collect

internal class LogoutSuspend(private val fragment: LoginFragment) {
    suspend operator fun invoke() {
        fragment.loginTabViewModel.doLogout().collect()
    }
}
