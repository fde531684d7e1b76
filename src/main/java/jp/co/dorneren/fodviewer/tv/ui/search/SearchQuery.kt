/*
 * Holds one lazily created, shared search query whose keyword and genre id stay null until a
 * caller sets them.
 */
package jp.co.dorneren.fodviewer.tv.ui.search

class SearchQuery {
    var keyword: String? = null
    var genreId: String? = null

    companion object {
        private var instance: SearchQuery? = null

        fun getInstance(): SearchQuery {
            if (instance == null) {
                instance = SearchQuery()
            }
            return instance!!
        }
    }
}
