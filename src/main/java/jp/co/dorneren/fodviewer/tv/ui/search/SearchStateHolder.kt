/*
 * Keeps one lazily created, shared holder for the search condition lists, each empty until a
 * caller assigns it.
 */
package jp.co.dorneren.fodviewer.tv.ui.search

import jp.co.dorneren.fodviewer.tv.model.search.SearchConditionAttributes
import jp.co.dorneren.fodviewer.tv.model.search.SearchConditionData

class SearchStateHolder {
    var keywords: List<SearchConditionAttributes> = emptyList()

    var recentSearches: List<SearchConditionAttributes> = emptyList()

    var genres: List<SearchConditionData> = emptyList()

    var categories: List<SearchConditionAttributes> = emptyList()

    companion object {
        private var instance: SearchStateHolder? = null

        // Creates the holder on the first call and returns that same object on every later call.
        fun getInstance(): SearchStateHolder {
            if (instance == null) {
                instance = SearchStateHolder()
            }
            return instance!!
        }
    }
}
