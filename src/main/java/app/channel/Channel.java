package app.channel;

/**
 * Both ends of one channel: what is sent on it is received from it.
 */
public interface Channel extends SendChannel, ReceiveChannel {

    abstract class Factory {
        /**
         * The capacity of a buffered channel: the kotlinx.coroutines.channels.defaultBuffer system
         * property, 64 when it is not set.
         */
        public static int bufferedCapacity() {
            return Integer.getInteger("kotlinx.coroutines.channels.defaultBuffer", 64);
        }
    }
}
