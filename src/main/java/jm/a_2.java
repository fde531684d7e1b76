package jm;

import java.util.Random;

public abstract class a_2 extends c_2 {
    public abstract Random h();

    @Override
    public int b(int n) {
        return d_2.f(h().nextInt(), n);
    }

    @Override
    public int c() {
        return h().nextInt();
    }

    @Override
    public int d(int n) {
        // java.util.Random.nextInt(n) throws IllegalArgumentException when n is zero or negative.
        return h().nextInt(n);
    }

    @Override
    public long f() {
        return h().nextLong();
    }
}
