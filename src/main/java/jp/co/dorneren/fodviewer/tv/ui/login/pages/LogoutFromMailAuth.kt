/*
 * Logs out through the login view model and suspends until the returned flow completes.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import kotlinx.coroutines.flow.collect

internal suspend fun MailAuthFragment.logoutFromMailAuth() {
    loginViewModel.doLogout().collect()
}
