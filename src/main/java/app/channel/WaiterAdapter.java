/*
 * Lets a cancellable continuation be used where a Waiter is expected. Cancellation registration
 * with a segment and its index is passed straight to the continuation.
 */
package app.channel;

import kotlinx.coroutines.Waiter;
import kotlinx.coroutines.CancellableContinuationImpl;

import kotlinx.coroutines.internal.Segment;

public final class WaiterAdapter implements Waiter {
    public final CancellableContinuationImpl delegate;
    public WaiterAdapter(CancellableContinuationImpl delegate) {
        this.delegate = delegate;
    }
    @Override
    public void invokeOnCancellation(Segment slot, int arg) {
        delegate.invokeOnCancellation(slot, arg);
    }
}
