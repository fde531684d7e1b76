/*
 * Binds a key string and a list and forwards them, with each accepted value cast to k_2, to the
 * static Player.handleList. It holds no Player reference.
 */
package app.player;

import e8.k_2;

import java.util.List;
import java.util.function.Consumer;

public final class PlayerListConsumer implements java.util.function.Consumer {
    public final String key;
    public final List items;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        Player.handleList(this.key, this.items, (k_2) obj);
    }

    @Override // java.util.function.Consumer
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }

    public PlayerListConsumer(String str, List list) {
        this.key = str;
        this.items = list;
    }
}
