/*
 * Collects the doLogout flow to completion and ignores every value it emits.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import kotlinx.coroutines.flow.collect

internal suspend fun LoginFragment.logoutFromSettings() {
    viewModel.doLogout().collect()
}
