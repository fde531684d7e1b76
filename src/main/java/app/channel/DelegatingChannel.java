package app.channel;

import java.util.concurrent.CancellationException;

import function.l_2;

import qm.a_2;
import qm.d2_2;
import qm.w1_2;

import ym.f_2;

import xl.d_2;
import xl.g_2;

/*
 * 与えられたDelegateを使用するChannelの抽象クラス
 */
public abstract class DelegatingChannel extends a_2 implements Channel {
    /**
     * Every channel operation is forwarded to this delegate.
     */
    public final Channel _channel;
    public final Channel getDelegate() {
        return _channel;
    }
    /**
     * Returns this wrapper, not the delegate.
     */
    public final Channel asChannel() {
        return this;
    }
    public DelegatingChannel(g_2 scope, Channel channel, boolean initParent, boolean active) {
        super(scope, initParent, active);
        this._channel = channel;
    }

    @Override
    public void J(Throwable cause) {
        // The delegate is cancelled first, and the same exception is then passed on to H.
        CancellationException cancellationException = d2_2.J0(this, cause, null, 1, null);
        this._channel.cancel(cancellationException);
        H(cancellationException);
    }
    @Override
    final public void cancel(CancellationException cause) {
        // Repeated cancels are ignored. A null cause is replaced with a new w1_2.
        if (isCancelled())
            return;
        J(cause != null ? cause : new w1_2(d2_2.m(this), null, this));
    }
    // ReceiveChannel
    @Override
    public Object receive(d_2 cont) {
        return this._channel.receive(cont);
    }
    @Override
    public Object receiveOrClosed(d_2 cont) {
        // The result is captured first, so the call after it does not change what is returned.
        Object result = this._channel.receiveOrClosed(cont);
        yl.c_2.c();
        return result;
    }
    @Override
    public f_2 onReceiveClause() {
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
    public Object send(Object value, d_2 cont) {
        return this._channel.send(value, cont);
    }
    @Override
    public Object trySend(Object value) {
       return this._channel.trySend(value);
    }
    @Override
    public void invokeOnClose(l_2 handler) {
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
