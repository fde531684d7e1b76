/*
 * Writes the notice-enabled flag into the home view model's noticeState holder.
 */
package jp.co.dorneren.fodviewer.tv.ui.home.tab

internal class NoticeStateUpdater(
    private val fragment: HomeTabFragment,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        fragment.homeViewModel.noticeState.value = enabled
    }
}
