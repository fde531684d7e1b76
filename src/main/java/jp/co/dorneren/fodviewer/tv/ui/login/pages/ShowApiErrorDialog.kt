package jp.co.dorneren.fodviewer.tv.ui.login.pages

/**
 * Suspends for as long as showError does.
 */
internal suspend fun LoginFragment.showApiErrorDialog() = apiErrorDialogViewModel.awaitResult()
