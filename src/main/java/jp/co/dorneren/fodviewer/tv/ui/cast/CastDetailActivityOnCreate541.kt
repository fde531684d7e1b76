/*
 * Suspending helper, launched by onCreate54, that asks apiErrorDialogViewModel to reset
 * identification.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

internal suspend fun CastDetailActivity.onCreate541() {
    apiErrorDialogViewModel.sendIdentificationReset()
}
