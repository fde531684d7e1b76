package app.channel

import kotlinx.coroutines.selects.SelectClause1
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel as CoroutineChannel
import kotlinx.coroutines.channels.BufferOverflow as CoroutineOverflow

/**
 * A channel with a buffer of the given capacity on kotlinx.coroutines' own: senders suspend while
 * the buffer is full. Receiving and sending suspend the way the coroutine calls do.
 */
open class BufferedChannel internal constructor(private val channel: CoroutineChannel<Any?>) : Channel {

    @Suppress("UNCHECKED_CAST")
    constructor(capacity: Int, onUndeliveredElement: Function1<*, *>?) :
        this(CoroutineChannel(capacity, CoroutineOverflow.SUSPEND, onUndeliveredElement as ((Any?) -> Unit)?))

    override fun cancel(cause: CancellationException?) = channel.cancel(cause)

    override suspend fun receive(): Any? = channel.receive()

    override fun poll(): Any? = channel.tryReceive().getOrNull()

    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    override fun isEmpty(): Boolean = channel.isEmpty

    override fun iterator(): ChannelIterator {
        val iterator = channel.iterator()
        return object : ChannelIterator {
            override suspend fun hasNext(): Any? = iterator.hasNext()
            override fun next(): Any? = iterator.next()
        }
    }

    override suspend fun receiveOrClosed(): Any? = channel.receiveCatching()

    override fun onReceiveClause(): SelectClause1<*> = channel.onReceive

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    override fun isClosedForSend(): Boolean = channel.isClosedForSend

    override suspend fun send(element: Any?): Any? = channel.send(element)

    @Suppress("UNCHECKED_CAST")
    override fun invokeOnClose(handler: Function1<*, *>) = channel.invokeOnClose(handler as (Throwable?) -> Unit)

    override fun close(cause: Throwable?): Boolean = channel.close(cause)

    override fun trySend(element: Any?): Any? = channel.trySend(element)
}

/**
 * A buffered channel that, when full, drops the oldest or the newest element instead of making
 * the sender wait.
 */
@Suppress("UNCHECKED_CAST")
class OverflowChannel(capacity: Int, onBufferOverflow: BufferOverflow, onUndeliveredElement: Function1<*, *>?) :
    BufferedChannel(CoroutineChannel(capacity, CoroutineOverflow.valueOf(onBufferOverflow.name), onUndeliveredElement as ((Any?) -> Unit)?))
