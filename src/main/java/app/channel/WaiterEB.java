package app.channel;

import qm.b3_2;

/**
 * Wraps a b3_2 waiter, and toString prints it as WaiterEB(waiter).
 */
public final class WaiterEB {
    public final b3_2 waiter;
    public WaiterEB(b3_2 waiter) {
        this.waiter = waiter;
    }
    @Override
    public String toString() {
        return "WaiterEB" + '(' + this.waiter + ')';
    }
}
