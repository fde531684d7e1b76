package app.repository;

public interface ResultCallback {
    void onResult(Object value);

    Object getResult();

    public abstract class CallbackHelper {
        /**
         * Reports a null result to the given callback through onResult.
         */
        public static final void notifyNull(ResultCallback $this) {
            $this.onResult((Object)null);
        }
    }
}
