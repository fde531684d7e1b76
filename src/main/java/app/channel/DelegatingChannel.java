/*
 * A coroutine that is also a channel. It forwards every receive and send operation to a wrapped
 * channel, while keeping its own job state through AbstractCoroutine. Cancelling it cancels both
 * the wrapped channel and the coroutine with one shared exception. Subclasses decide what happens
 * to the channel on completion.
 */
package app.channel;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.JobCancellationException;

import kotlinx.coroutines.selects.SelectClause1;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/*
 * 与えられたDelegateを使用するChannelの抽象クラス
 */
public abstract class DelegatingChannel extends AbstractCoroutine implements Channel {
    /**
     * The wrapped channel is set once in the constructor, and every forwarding method uses it.
     */
    public final Channel _channel;
    public final Channel getDelegate() {
        return _channel;
    }
    public final Channel asChannel() {
        return this;
    }
    /**
     * initParent and active go unchanged to AbstractCoroutine, which links the job to a parent and
     * chooses whether it starts active.
     */
    public DelegatingChannel(CoroutineContext scope, Channel channel, boolean initParent, boolean active) {
        super(scope, initParent, active);
        this._channel = channel;
    }

    @Override
    public void cancelInternal(Throwable cause) {
        // Any throwable is turned into a CancellationException first. The channel and the
        // coroutine then receive the same exception object, channel first.
        CancellationException cancellationException = toCancellationException(cause, null);
        this._channel.cancel(cancellationException);
        cancelCoroutine(cancellationException);
    }
    @Override
    final public void cancel(CancellationException cause) {
        // Cancelling a coroutine that is already cancelled does nothing, so repeated calls never
        // cancel the channel twice.
        if (isCancelled())
            return;
        // A null cause is replaced by a JobCancellationException that names this coroutine as the
        // job.
        cancelInternal(cause != null ? cause : new JobCancellationException(cancellationExceptionMessage(), null, this));
    }
    // ReceiveChannel
    @Override
    public Object receive(Continuation cont) {
        // The Object result follows the suspending-call convention: it is either the element or
        // the suspension marker, and it is returned unchanged.
        return this._channel.receive(cont);
    }
    @Override
    public Object receiveOrClosed(Continuation cont) {
        Object result = this._channel.receiveOrClosed(cont);
        kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        return result;
    }
    @Override
    public SelectClause1 onReceiveClause() {
        return _channel.onReceiveClause();
    }
    @Override
    public Object poll() {
        return this._channel.poll();
    }
    @Override
    public boolean isEmpty() {
        return this._channel.isEmpty();
    }
    @Override
    public ChannelIterator iterator() {
        return this._channel.iterator();
    }
    // SendChannel
    @Override
    public Object send(Object value, Continuation cont) {
        // As with receive, the result may be the suspension marker, and it is handed back as is.
        return this._channel.send(value, cont);
    }
    @Override
    public Object trySend(Object value) {
       return this._channel.trySend(value);
    }
    @Override
    public void invokeOnClose(Function1 handler) {
        this._channel.invokeOnClose(handler);
    }
    @Override
    public boolean close(Throwable cause) {
        return this._channel.close(cause);
    }
    @Override
    public boolean isClosedForSend() {
        return this._channel.isClosedForSend();
    }

}
