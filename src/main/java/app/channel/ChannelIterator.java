/*
 * Iterates a channel: hasNext may suspend on the continuation, and next returns the element that
 * hasNext found.
 */
package app.channel;

import kotlin.coroutines.Continuation;

public interface ChannelIterator {
    Object hasNext(Continuation cont);
    public Object next();
}
