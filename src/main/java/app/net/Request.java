/*
 * Describes an HTTP request built on Fuel types: the with* methods, addFilter and addTransformer
 * return a Request so calls can be chained, while getters expose the URL, method, headers, body,
 * query parameters, interceptors and listener.
 */
package app.net;

import java.net.URL;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function2;
import kotlin.Triple;
import com.github.kittinunf.fuel.core.Method;
import com.github.kittinunf.fuel.core.RequestExecutionOptions;
import kotlin.text.Charsets;

public interface Request extends RequestSource {

    Request addFilter(Function2 predicate);

    Request addTransformer(Function2 transform);

    void setCallback(Interceptor.Listener listener);

    Map getQueryParams();

    Request withBody(ResponseBody body);

    Request withParam(String key, Object value);

    Request withParams(Map params);

    Request withHeader(String key, Object value);

    Request withProperty(String key, Object value);

    Request withEncoding(String body, Charset charset);

    List getInterceptors();

    Interceptor.Listener getListener();

    void setInterceptors(List listeners);

    ResponseBody getBody();

    Triple getTimer();

    Method getMethod();

    URL getUrl();

    Collection<String> getHeaders(String key);

    void setUrl(URL url);

    Triple getResponseHandler();

    RequestExecutionOptions getOptions();

    @Override
    String toString();

    abstract class DefaultImpls {
        /**
         * Applies a default argument by mask: if bit 2 of i is set, charset is replaced with
         * UTF-8, so i = 2 gives UTF-8 and i = 0 keeps the charset passed in. The first string is
         * passed through unchanged, and any non-null o throws because super calls with defaults
         * are unsupported.
         */
        public static Request withEncoding(Request $this, String url, Charset charset, int i, Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: body");
            }
            if ((i & 2) != 0) {
                charset = Charsets.UTF_8;
            }
            return $this.withEncoding(url, charset);
        }
    }
}
