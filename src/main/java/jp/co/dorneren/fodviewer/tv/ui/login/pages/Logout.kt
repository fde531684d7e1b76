/*
 * Runs doLogout and suspends until its flow completes, discarding each emitted value.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import kotlinx.coroutines.flow.collect

internal suspend fun LoginFragment.logout() {
    viewModel.doLogout().collect()
}
