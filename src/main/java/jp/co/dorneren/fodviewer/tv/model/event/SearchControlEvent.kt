/*
 * Wraps a SearchEvent with an optional SearchScreen focus that defaults to null.
 */
package jp.co.dorneren.fodviewer.tv.model.event

import search.keyword.SearchScreen

sealed class SearchControlEvent : Event() {
    class ShowFragment(val showType: SearchEvent, val focus: SearchScreen? = null) : SearchControlEvent()
}
