/*
 * Pairs a sort or filter option with a mutable checked flag, which starts unchecked.
 */
package jp.co.dorneren.fodviewer.tv.model.category

data class SortListData(
    val sortData: CategorySortOrFilter,
    var isCheck: Boolean = false
)
