/*
 * After a 100 ms delay, scrolls the category grid to its selected position and focuses that item.
 * Focus is skipped when no view holder is bound there yet.
 */
package jp.co.dorneren.fodviewer.tv.ui.category

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class CategoryActivityScrollToGenre(private val activity: CategoryActivity) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        delay(100)
        val position = activity.getBinding().categoryGrid.selectedPosition
        activity.getBinding().categoryGrid.scrollToPosition(position)
        activity.getBinding().categoryGrid.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
    }
}
