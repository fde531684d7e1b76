/*
 * A coroutine that owns a channel and ties the channel's lifetime to its own. Sends and receives
 * go straight to the wrapped channel through DelegatingChannel. When the coroutine is cancelled,
 * the channel is closed with the cancellation cause. When it completes normally, the channel is
 * closed with no cause.
 */
package app.channel;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import kotlin.Unit;

import kotlin.coroutines.CoroutineContext;

@SuppressWarnings("KotlinInternalInJava")
public final class ActorCoroutine extends DelegatingChannel implements ActorChannel {
    public ActorCoroutine(CoroutineContext scope, Channel channel) {
        super(scope, channel, true, true);
    }

    @Override
    public void onCancelled(Throwable cause, boolean handled) {
        // close returns false if the channel was already closed. Only in that case, and only if
        // nothing else handled the cause, is the cause passed to the context's exception handler,
        // so that no failure is lost.
        if (!this.getDelegate().close(cause) && !handled)
            CoroutineExceptionHandlerKt.handleCoroutineException(this.getContext(), cause);
    }

    @Override
    public void onCompleted(Object result) {
        // The cast expects the coroutine's result to be Unit; any other result type fails here
        // with a ClassCastException.
        this.closeOnComplete((Unit)result);
    }

    public void closeOnComplete(Unit result) {
        // Mask 1 makes closeDefault fall back to a null cause, so the channel closes normally; the
        // Unit result is not used.
        SendChannel.SendChannelDefaults.closeDefault(this.getDelegate(),null, 1, null);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }
}
