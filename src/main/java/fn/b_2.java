package fn;

public abstract class b_2 {
    // Table lookup; characters outside the table map to 0.
    public static final byte a(char c) {
        if (c < '~') {
            return kotlinx.serialization.json.internal.CharMappings.CHAR_TO_TOKEN[c];
        }
        return (byte) 0;
    }

    // Table lookup; indices outside the table map to '\0'.
    public static final char b(int i) {
        if (i < 117) {
            return kotlinx.serialization.json.internal.CharMappings.ESCAPE_2_CHAR[i];
        }
        return '\u0000';
    }
}
