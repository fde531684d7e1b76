package app.request;

import kotlin.coroutines.Continuation;

public interface ContentFetcher {
    /**
     * Returns Object, so callers must cast the result themselves.
     */
    Object loadString(String value, Continuation $completion);
}
