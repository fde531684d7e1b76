/*
 * Range-checked narrowing to byte and unsigned widening of a byte.
 */
package primitives;

import com.google.common.base.Preconditions;

public abstract class Bytes {
    public static byte checkedCast(long value) {
        // Only 0 to 255 pass; 200 becomes byte -56.
        Preconditions.checkArgument(value >> 8 == 0, "out of range: %s", value);
        return (byte) value;
    }

    public static int toUnsignedInt(byte value) {
        return value & 255;
    }
}
