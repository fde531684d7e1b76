/*
 * Pairs each sort option's API value with its display label. It parses API values back into
 * options and builds the unselected list shown to users.
 */
package jp.co.dorneren.fodviewer.tv.model.category

enum class CategorySort(val value: String, override val str: String) : CategorySortOrFilter {
    NONE("", ""),
    NEW_ARRIVAL("newarrival", "新着順"),
    POPULAR("popular", "人気順"),
    RECOMMENDED("recommend", "おすすめ順"),
    PRODUCTION_YEAR_NEWER_ORDER("productionYearNewerOrder", "新しい作品順"),
    PRODUCTION_YEAR_OLDEST_ORDER("productionYearOldestOrder", "古い作品順"),
    KANA_ASC("kanaAsc", "50音順（あ→わ）"),
    KANA_DESC("kanaDesc", "50音順（わ→あ）");

    companion object {
        /**
         * Returns null when no value matches; "" and null behave differently, because "" matches
         * NONE and null matches nothing.
         */
        fun parse(value: String?) : CategorySort? = values().find { it.value == value }
        fun getSortListData(): List<SortListData> {
            val t = mutableListOf<SortListData>()
            // Leaves out NONE, so the list has the seven real sort orders.
            values().filter { it != NONE }.forEach {
                t.add(SortListData(it, false))
            }
            return t
        }

        /**
         * Unlike parse, this never returns null: "popular" gives POPULAR, while an unknown "foo"
         * falls back to NONE.
         */
        fun getSortListDataValue(str: String): CategorySort {
            values().forEach {
                if (it.value == str)
                    return it
            }
            return NONE
        }
    }
}
