/*
 * Four constants, with NONE first at ordinal 0.
 */
package search.keyword;

public enum SortOrder {
    NONE,
    CATEGORY,
    YEAR,
    DUBBED;

}
