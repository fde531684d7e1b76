/*
 * Asks the error dialog view model to send an identification reset.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

internal suspend fun SeriesDetailActivity.refreshSeriesState() {
    apiErrorDialogViewModel.sendIdentificationReset()
}
