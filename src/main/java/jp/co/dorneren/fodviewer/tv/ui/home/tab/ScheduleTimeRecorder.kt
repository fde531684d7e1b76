/*
 * Asks the notice view model to mark its own latest notice date as read when it is newer.
 */
package jp.co.dorneren.fodviewer.tv.ui.home.tab

internal class ScheduleTimeRecorder(
    private val fragment: HomeTabFragment,
) {
    suspend operator fun invoke() {
        fragment.noticeViewModel.markReadIfNewer(fragment.noticeViewModel.latestNoticeDate)
    }
}
