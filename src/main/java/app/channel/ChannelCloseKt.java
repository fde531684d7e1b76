/*
 * Exposes closeWithCause under another name and passes both arguments on unchanged.
 */
package app.channel;

public abstract class ChannelCloseKt {
    public final static void closeChannel(ReceiveChannel self, Throwable cause) {
        ChannelCloseImplKt.closeWithCause(self, cause);
    }
}
