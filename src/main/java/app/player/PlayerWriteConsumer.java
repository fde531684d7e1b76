/*
 * Adapts Player.handleWrite to a Consumer for one bound Player. Each accepted value must be a k_2,
 * or the cast throws.
 */
package app.player;

import e8.k_2;

import java.util.function.Consumer;

public final class PlayerWriteConsumer implements java.util.function.Consumer {
    public final Player player;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        Player.handleWrite(this.player, (k_2) obj);
    }

    @Override // java.util.function.Consumer
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }

    public PlayerWriteConsumer(Player player) {
        this.player = player;
    }
}
