/*
 * Comparison and linear search helpers for boolean values; compare orders false before true, e.g.
 * compare(true, false) is 1.
 */
package primitives;

public abstract class Booleans {
    public static int compare(boolean first, boolean second) {
        return first == second ? 0 : first ? 1 : -1;
    }

    public static boolean contains(boolean[] array, boolean target) {
        for (boolean value : array) {
            if (value == target) {
                return true;
            }
        }
        return false;
    }
}
