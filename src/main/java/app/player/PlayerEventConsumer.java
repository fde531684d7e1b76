/*
 * Adapts Player.handleEvent to a Consumer by binding one Player. Each accepted value is cast to
 * k_2, so any other type throws ClassCastException.
 */
package app.player;

import e8.k_2;

import java.util.function.Consumer;

public final class PlayerEventConsumer implements java.util.function.Consumer {
    public final Player player;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        Player.handleEvent(this.player, (k_2) obj);
    }

    @Override // java.util.function.Consumer
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }

    public PlayerEventConsumer(Player player) {
        this.player = player;
    }
}
