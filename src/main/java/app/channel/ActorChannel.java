/*
 * Joins a coroutine scope with a send channel, and asChannel exposes that channel.
 */
package app.channel;

import kotlinx.coroutines.CoroutineScope;

public interface ActorChannel extends CoroutineScope, SendChannel {
    public SendChannel asChannel();
}
