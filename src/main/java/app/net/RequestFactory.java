/*
 * Builds a Fuel POST request from a URL and an optional list of pairs.
 */
package app.net;

import com.github.kittinunf.fuel.core.Request;

import java.util.List;

public interface RequestFactory {

    Request post(String url, List<kotlin.Pair<String, Object>> requestHandlers);

    abstract class DefaultImpls {
        /**
         * Applies a default by mask: if bit 2 of i is set, the list becomes null, so i = 2 passes
         * null and i = 0 passes the list unchanged; a non-null o throws.
         */
        public static Request post(RequestFactory $this, String url, List requestHandlers, int i, Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: post");
            }
            if ((i & 2) != 0) {
                requestHandlers = null;
            }
            return $this.post(url, requestHandlers);
        }
    }
}
