/*
 * Six constants; values() returns them in declared order.
 */
package search.keyword;

public enum SubtitleMode {
    ON,
    OFF,
    NONE,
    ALL,
    DUBBED,
    SUBTITLED;

}
