/*
 * Four constants with ordinals 0 to 3 in declared order.
 */
package search.keyword;

public enum FilterCategory {
    AllCanSea,
    Rentals,
    Dubbed,
    Years;

}
