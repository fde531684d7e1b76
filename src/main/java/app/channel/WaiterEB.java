/*
 * Holds one Waiter, and toString prints it inside "WaiterEB(...)".
 */
package app.channel;

import kotlinx.coroutines.Waiter;

public final class WaiterEB {
    public final Waiter waiter;
    public WaiterEB(Waiter waiter) {
        this.waiter = waiter;
    }
    @Override
    public String toString() {
        return "WaiterEB" + '(' + this.waiter + ')';
    }
}
