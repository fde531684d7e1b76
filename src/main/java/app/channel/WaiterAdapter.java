package app.channel;

import qm.b3_2;
import qm.n_2;

import vm.e0_2;

/**
 * Adapts n_2 to b3_2 by forwarding b with its arguments unchanged.
 */
public final class WaiterAdapter implements b3_2 {
    public final n_2 delegate;
    public WaiterAdapter(n_2 delegate) {
        this.delegate = delegate;
    }
    @Override
    public void b(e0_2 slot, int arg) {
        delegate.b(slot, arg);
    }
}
