/*
 * Holds one non-final static int, 2131492954, which is 0x7F0C005A, the hex digits in its name.
 */
package app.res;

public abstract class AnimIds {
    public static int res_7f0c005a = 2131492954;
}
