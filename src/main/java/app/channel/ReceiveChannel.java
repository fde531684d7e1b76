package app.channel;

import java.util.concurrent.CancellationException;

import ym.f_2;

import xl.d_2;

/**
 * The receiving side of a channel. Calls that take cont return an Object result.
 */
public interface ReceiveChannel {
    public void cancel(CancellationException cause);
    public Object receive(d_2 cont);
    public Object poll();
    public boolean isEmpty();
    public ChannelIterator iterator();
    public Object receiveOrClosed(d_2 cont);
    public f_2 onReceiveClause();

}
