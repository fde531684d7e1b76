/*
 * Suspending helper, launched by onCreate55 for non-main profiles, that resets identification.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

internal suspend fun CastDetailActivity.onCreate551() {
    apiErrorDialogViewModel.sendIdentificationReset()
}
