/*
 * The sending side of a channel: suspending send, non-suspending trySend, close, a close callback
 * and a closed-for-send check. SendChannelDefaults supplies close's default argument.
 */
package app.channel;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;

public interface SendChannel {
    public boolean isClosedForSend();
    public Object send(Object element, Continuation cont);
    public void invokeOnClose(Function1 handler);

    public boolean close(Throwable cause);
    public Object trySend(Object element);

    abstract static class SendChannelDefaults {
        // Bit 0 of the mask selects the default (null) cause.
        public static boolean closeDefault(SendChannel self, Throwable cause, int i, Object handler) {
            // The last parameter must be null, because a non-null value here cannot be served and
            // throws.
            if (handler != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: close");
            return self.close((i & 1) != 0 ? null : cause);
        }
    }
}
