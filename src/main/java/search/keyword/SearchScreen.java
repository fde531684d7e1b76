/*
 * Six constants; values() and ordinals follow this declared order.
 */
package search.keyword;

public enum SearchScreen {
    SEARCHTAB,
    SEARCHTABGENRE,
    KEYBOARD,
    GENRE,
    GENRE_CATEGORY,
    RESULT;

}
