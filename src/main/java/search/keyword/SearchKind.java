/*
 * Three constants; NONE comes first, so its ordinal is 0.
 */
package search.keyword;

public enum SearchKind {
    NONE,
    KEYWORD,
    GENRE;

}
