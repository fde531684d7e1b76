/*
 * Lists the category filter choices with their display labels, and turns every value, None
 * included, into an unselected SortListData in declaration order.
 */
package jp.co.dorneren.fodviewer.tv.model.category

enum class CategoryFilter(override val str: String) : CategorySortOrFilter {
    None("すべて"),   //絞り込みなし
    PremiumStreaming("見放題"),
    Rental("レンタル");

    companion object {
        fun getFilterListData(): List<SortListData> {
            val t = mutableListOf<SortListData>()
            values().forEach {
                t.add(SortListData(it, false))
            }
            return t
        }
    }
}
