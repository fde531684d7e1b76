/*
 * Cancels a receive channel when its consumer stops. A null cause cancels it with null. A
 * CancellationException is passed on unchanged. Any other throwable is first wrapped in a
 * CancellationException whose message says the consumer failed.
 */
package app.channel;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.ExceptionsKt;

public abstract class ChannelCloseImplKt {
    public final static void closeWithCause(ReceiveChannel self, Throwable cause) {
        CancellationException cancellationException = null;
        if (cause != null) {
            if(cause instanceof CancellationException)
                cancellationException = (CancellationException)cause;
            if (cancellationException == null) {
                cancellationException = ExceptionsKt.CancellationException("Channel was consumed, consumer had failed", cause);
            }
        }
        // self.cancel is reached for every cause, so even a consumer that ends without failure
        // cancels the channel.
        self.cancel(cancellationException);
    }
}
