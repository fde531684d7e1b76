/*
 * After a 100 ms delay, scrolls the sort list to the sort adapter's checkedIndex and focuses that
 * row. Focus is skipped if no view holder is bound there.
 */
package jp.co.dorneren.fodviewer.tv.ui.category

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class CategoryActivityScrollToSort(private val activity: CategoryActivity) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        delay(100)
        val position = activity.getSortAdapter().checkedIndex
        activity.getBinding().recyclerList.scrollToPosition(position)
        activity.getBinding().recyclerList.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
    }
}
