package app.request;

import xl.d_2;

public interface ContentFetcher {
    /**
     * Returns Object, so callers must cast the result themselves.
     */
    Object loadString(String value, d_2 $completion);
}
