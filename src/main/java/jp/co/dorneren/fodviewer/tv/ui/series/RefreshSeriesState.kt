package jp.co.dorneren.fodviewer.tv.ui.series

private suspend fun SeriesDetailActivity.refreshSeriesState() {
    // Called directly in this coroutine rather than launched in MainScope.
    getApiErrorDialogViewModel().sendIdentificationReset()
}
