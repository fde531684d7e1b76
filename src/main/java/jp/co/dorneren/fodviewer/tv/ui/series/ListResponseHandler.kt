/*
 * A function object that hands each received list to the activity's series list controller as
 * recommendation items.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendItem

// 依存: SeriesDetailActivity, SeriesListController, List<Any?>
class ListResponseHandler(
    private val activity: SeriesDetailActivity
) : (List<Any?>) -> Unit {
    override fun invoke(list: List<Any?>) {
        handleResponse(list)
    }

    private fun handleResponse(list: List<Any?>): Unit {
        // The cast checks no element types, so callers must pass only RecommendItem elements.
        @Suppress("UNCHECKED_CAST")
        activity.seriesListController.updateSeriesList(list as List<RecommendItem>)
    }
}
