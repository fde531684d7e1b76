package callback;

/** Hears the answer of an asynchronous yes/no request (e.g. whether a title is in My List). */
public interface BooleanCallback {
    void onResult(Boolean result);
}
