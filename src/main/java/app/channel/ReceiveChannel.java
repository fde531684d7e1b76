/*
 * The receiving side of a channel. Suspending receives take a Continuation; poll and isEmpty do
 * not suspend. It also offers an iterator, a select clause and cancel.
 */
package app.channel;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.selects.SelectClause1;

import kotlin.coroutines.Continuation;

public interface ReceiveChannel {
    public void cancel(CancellationException cause);
    public Object receive(Continuation cont);
    public Object poll();
    public boolean isEmpty();
    public ChannelIterator iterator();
    public Object receiveOrClosed(Continuation cont);
    public SelectClause1 onReceiveClause();

}
