package jp.co.dorneren.fodviewer.tv.ui.category

import jp.co.dorneren.fodviewer.tv.model.category.CategorySort
import kotlinx.coroutines.CoroutineScope

/**
 * Applies the sort given by its key to the sort list and the sort button label.
 */
class CategoryActivitySortSelector(
    private val sortKey: String,
    private val activity: CategoryActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // The key is resolved once, so the selected sort and the button label always match.
        val sortData = CategorySort.getSortListDataValue(sortKey)
        activity.getSortAdapter().updateCheckedState(sortData)
        activity.getBinding().actionButton.text = sortData.str
    }
}
