/*
 * Comparison, hashing and maximum helpers for long values.
 */
package primitives;

import com.google.common.base.Preconditions;

public abstract class Longs {
    public static int compare(long a, long b) {
        if (a < b) {
            return -1;
        }
        return a > b ? 1 : 0;
    }

    public static int hash(long value) {
        // Folds the upper 32 bits onto the lower before truncating, so both halves affect the
        // hash.
        return (int) (value ^ (value >>> 32));
    }

    public static long max(long... array) {
        // An empty array throws IllegalArgumentException.
        Preconditions.checkArgument(array.length > 0);
        long max = array[0];
        for (int i = 1; i < array.length; i++) {
            long next = array[i];
            if (next > max) {
                max = next;
            }
        }
        return max;
    }
}
