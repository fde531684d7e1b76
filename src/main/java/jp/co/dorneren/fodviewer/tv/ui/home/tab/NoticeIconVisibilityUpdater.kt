/*
 * Sets the notice icon's visibility from the launch flag, the selected profile and the shared
 * toggle state.
 */
package jp.co.dorneren.fodviewer.tv.ui.home.tab

import android.view.View
import news.ToggleState

internal class NoticeIconVisibilityUpdater(
    private val fragment: HomeTabFragment,
) : (Boolean) -> Unit {
    override fun invoke(isLaunched: Boolean) {
        fragment.binding.noticeIcon.visibility =
            if (isLaunched) {
                View.GONE
            } else {
                // The icon shows only for a non-kids profile while the toggle written by
                // NoticeStateEmitter is enabled.
                if (!fragment.profileViewModel.isKidsProfileSelected && ToggleState.getOrCreateInstance().enabled) View.VISIBLE else View.GONE
            }
    }
}
