/*
 * Search screen targets; this type does not extend Event, and only TypeGenre carries data, in two
 * optional fields that default to null.
 */
package jp.co.dorneren.fodviewer.tv.model.event

sealed class SearchEvent {

    object BackHomeTab : SearchEvent()
    object Keyword : SearchEvent()
    object KeywordResult : SearchEvent()
    object Genre : SearchEvent()
    object GenreConditionList : SearchEvent()
    object TypeKeyword : SearchEvent()
    class TypeGenre(val genreName: String? = null, val genreId: String? = null) : SearchEvent()
}
