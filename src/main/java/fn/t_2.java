/*
 * Builds a ConcurrentHashMap whose initial capacity is the given int.
 */
package fn;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

public abstract class t_2 {
    public static final Map a(int i) {
        return new ConcurrentHashMap<>(i);
    }
}
