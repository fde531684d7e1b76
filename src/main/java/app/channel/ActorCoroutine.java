package app.channel;

import qm.i0_2;

import tl.f0_2;

import xl.g_2;

@SuppressWarnings("KotlinInternalInJava")
public final class ActorCoroutine extends DelegatingChannel implements ActorChannel {
    /**
     * Created with initParent and active both set to true.
     */
    public ActorCoroutine(g_2 scope, Channel channel) {
        super(scope, channel, true, true);
    }

    @Override
    public void R0(Throwable cause, boolean handled) {
        // The cause is passed on with the context only when the delegate was already closed and
        // the cause was not handled.
        if (!this.getDelegate().close(cause) && !handled)
            i0_2.a(this.getContext(), cause);
    }

    @Override
    public void S0(Object result) {
        this.closeOnComplete((f0_2)result);
    }

    public void closeOnComplete(f0_2 result) {
        // Closes the delegate with a null cause; the result argument is not used.
        SendChannel.SendChannelDefaults.closeDefault(this.getDelegate(),null, 1, null);
    }

    @Override
    public boolean b() {
        return super.b();
    }
}
