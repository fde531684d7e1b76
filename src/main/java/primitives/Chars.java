/*
 * Helpers for narrowing to char, searching a char array and joining two bytes.
 */
package primitives;

import com.google.common.base.Preconditions;

public abstract class Chars {
    public static char checkedCast(long value) {
        char result = (char) value;
        Preconditions.checkArgument(result == value, "Out of range: %s", value);
        return result;
    }

    public static boolean contains(char[] array, char target) {
        for (char value : array) {
            if (value == target) {
                return true;
            }
        }
        return false;
    }

    public static char fromBytes(byte b1, byte b2) {
        // b1 forms the high byte; masking b2 keeps its sign out, e.g. 0x12, 0x34 give 0x1234.
        return (char) ((b1 << 8) | (b2 & 255));
    }
}
