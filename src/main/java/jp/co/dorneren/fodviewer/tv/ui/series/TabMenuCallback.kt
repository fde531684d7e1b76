package jp.co.dorneren.fodviewer.tv.ui.series

import android.view.View
import util.ViewUtils

class TabMenuCallback(
    private val activity: SeriesDetailActivity
) : DetailView.DetailViewCallback {
    /**
     * Tab menu gets focus only when it has items; otherwise focus skips to the content.
     */
    override fun onStateChanged(toTabMenu: Boolean) {
        if (toTabMenu) {
            ViewUtils.requestFocus(activity.binding.seriesTitleList)
        } else if ((activity.binding.seriesTabMenu.adapter?.itemCount ?: 0) > 0) {
            ViewUtils.requestFocus(activity.binding.seriesTabMenu)
        } else {
            activity.focusContent(true)
        }
    }

    override fun onDownKeyPressed() {
        // Set before focus moves, so the activity sees the flag when focus arrives.
        activity.tabMenuFocus = true
        if (activity.binding.pagination.visibility == View.VISIBLE) {
            ViewUtils.requestFocus(activity.binding.pagination)
            // Re-applies the stored pagination position after focusing it.
            activity.binding.pagination.scrollToPosition(activity.paginationPosition)
        } else {
            ViewUtils.requestFocus(activity.binding.seriesTitleList)
        }
    }
}
