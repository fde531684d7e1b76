package fn;

public abstract class b_2 {
    // Table lookup; characters outside the table map to 0.
    public static final byte a(char c) {
        if (c < '~') {
            return g_2.c[c];
        }
        return (byte) 0;
    }

    // Table lookup; indices outside the table map to '\0'.
    public static final char b(int i) {
        if (i < 117) {
            return g_2.b[i];
        }
        return '\u0000';
    }
}
