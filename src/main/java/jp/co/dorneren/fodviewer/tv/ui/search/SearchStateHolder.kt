package jp.co.dorneren.fodviewer.tv.ui.search

import search.keyword.SearchCondition

class SearchStateHolder {
    var keywords: List<String> = emptyList()

    var recentSearches: List<String> = emptyList()

    var genres: List<SearchCondition> = emptyList()

    var categories: List<SearchCondition> = emptyList()

    companion object {
        private var instance: SearchStateHolder? = null

        // One shared instance per process, created on the first call and kept afterwards.
        fun getInstance(): SearchStateHolder {
            if (instance == null) {
                instance = SearchStateHolder()
            }
            return instance!!
        }
    }
}
