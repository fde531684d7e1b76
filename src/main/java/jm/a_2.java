/*
 * Adapts the java.util.Random that h() returns to kotlin.random.Random, calling h() again in every
 * forwarded method.
 */
package jm;

import java.util.Random;

public abstract class a_2 extends kotlin.random.Random {
    public abstract Random h();

    /**
     * Keeps the upper n bits of one nextInt value, so n = 8 yields a number from 0 to 255.
     */
    @Override
    public int nextBits(int n) {
        return kotlin.random.RandomKt.takeUpperBits(h().nextInt(), n);
    }

    @Override
    public int nextInt() {
        return h().nextInt();
    }

    @Override
    public int nextInt(int n) {
        return h().nextInt(n);
    }

    @Override
    public long nextLong() {
        return h().nextLong();
    }
}
