/*
 * Suspends on fetchCategoryPage with the category id, the show-all flag and the sort order, then
 * puts the result in the title. A null category id makes !! throw.
 */
package jp.co.dorneren.fodviewer.tv.ui.category

import kotlinx.coroutines.CoroutineScope

class CategoryActivityTitleLoader(private val activity: CategoryActivity) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        activity.getBinding().titleText.text = activity.getCategoryViewModel().fetchCategoryPage(
            activity.getCategoryId()!!,
            activity.isShowAll(),
            activity.getSortOrder()
        )
    }
}
