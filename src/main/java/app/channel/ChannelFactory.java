/*
 * Picks a channel implementation from a capacity and an overflow policy. With the suspending
 * policy, most capacities give a BufferedChannel. Other policies give an OverflowChannel.
 * create$default lets callers leave out any argument, using a bit mask to fill in the defaults.
 */
package app.channel;

import kotlin.jvm.functions.Function1;

public abstract class ChannelFactory {
    public static final Channel createChannel(int capacity, BufferOverflow onBufferOverflow, Function1 onUndeliveredElement) {
        switch (capacity) {
            // Capacity -1 is always built as a one-slot channel that drops the oldest element, and
            // only the default SUSPEND policy is accepted; any other policy throws.
            case -1:
                if (onBufferOverflow != BufferOverflow.SUSPEND)
                    throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow".toString());
                return new OverflowChannel(1, BufferOverflow.DROP_OLDEST, onUndeliveredElement);
            // Capacity 0 with SUSPEND gives a buffered channel with no slots. With a drop policy
            // it becomes a one-slot OverflowChannel, because dropping needs a slot to drop from.
            case 0:
                return onBufferOverflow == BufferOverflow.SUSPEND
                        ? new BufferedChannel(0, onUndeliveredElement)
                        : new OverflowChannel(1, onBufferOverflow, onUndeliveredElement);
            // Capacity -2 takes its size from Channel.Factory.bufferedCapacity() when suspending.
            // Otherwise, as with 0, it becomes a one-slot OverflowChannel.
            case -2:
                return onBufferOverflow == BufferOverflow.SUSPEND
                        ? new BufferedChannel(Channel.Factory.bufferedCapacity(), onUndeliveredElement)
                        : new OverflowChannel(1, onBufferOverflow, onUndeliveredElement);
            // An unlimited capacity never overflows, so onBufferOverflow is ignored here.
            case Integer.MAX_VALUE:
                return new BufferedChannel(Integer.MAX_VALUE, onUndeliveredElement);
            default:
                return onBufferOverflow == BufferOverflow.SUSPEND
                        ? new BufferedChannel(capacity, onUndeliveredElement)
                        : new OverflowChannel(capacity, onBufferOverflow, onUndeliveredElement);
        }
    }

    // Each set bit of the mask selects the default value of the matching argument.
    public static Channel create$default(int capacity, BufferOverflow onBufferOverflow, Function1 onUndeliveredElement, final int i, Object dummy) {
        // Example: mask 6 keeps the given capacity, forces SUSPEND and drops the handler. Mask 7
        // gives createChannel(0, SUSPEND, null).
        int c = (i & 1) != 0 ? 0 : capacity;
        BufferOverflow b = (i & 2) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow;
        Function1 u = (i & 4) != 0 ? null : onUndeliveredElement;
        return ChannelFactory.createChannel(c, b, u);
    }

}
