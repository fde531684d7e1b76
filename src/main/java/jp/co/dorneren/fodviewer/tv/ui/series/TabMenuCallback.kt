/*
 * Routes focus on the series detail screen when DetailView reports a tab-menu state change or a
 * down key press.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import android.view.View
import util.ViewUtils

class TabMenuCallback(
    private val activity: SeriesDetailActivity
) : DetailView.DetailViewCallback {
    /**
     * Leaving the tab menu focuses recommendList. Entering it focuses detailRecycler if that list
     * has items, with a null adapter counting as zero; otherwise it calls focusContent(true).
     */
    override fun onStateChanged(toTabMenu: Boolean) {
        if (!toTabMenu) {
            ViewUtils.requestFocus(activity.binding.recommendList)
        } else if ((activity.binding.detailRecycler.adapter?.itemCount ?: 0) > 0) {
            ViewUtils.requestFocus(activity.binding.detailRecycler)
        } else {
            activity.focusContent(true)
        }
    }

    override fun onDownKeyPressed() {
        activity.tabMenuFocus = true
        // The episode list takes focus only while it is visible; otherwise recommendList does.
        if (activity.binding.episodeList.visibility == View.VISIBLE) {
            ViewUtils.requestFocus(activity.binding.episodeList)
            activity.binding.episodeList.scrollToPosition(activity.paginationPosition)
        } else {
            ViewUtils.requestFocus(activity.binding.recommendList)
        }
    }
}
