package app.channel;

import qm.k0_2;

/**
 * Both k0_2 and SendChannel. asChannel returns it typed as a send channel.
 */
public interface ActorChannel extends k0_2, SendChannel {
    public SendChannel asChannel();
}
