/*
 * Holds non-final public static ints in ascending order, each equal to the hex number in its name
 * with the prefix 0x7F14; res_7f1402a1, for example, is 2132017825 = 0x7F1402A1. Because they are
 * not final, they are read at run time and may be reassigned.
 */
package app.res;

public abstract class StyleableIds {
    public static int res_7f1402a1 = 2132017825;

    public static int res_7f14043b = 2132018235;

    public static int res_7f14047e = 2132018302;

    public static int res_7f140485 = 2132018309;

    public static int res_7f140486 = 2132018310;

    public static int res_7f14055c = 2132018524;

    public static int res_7f140585 = 2132018565;

    public static int res_7f14058d = 2132018573;

    public static int res_7f14059b = 2132018587;

    public static int res_7f1405a5 = 2132018597;

    public static int res_7f1405a6 = 2132018598;

    public static int res_7f1405ad = 2132018605;

    public static int res_7f1405ae = 2132018606;

    public static int res_7f1405e9 = 2132018665;

    public static int res_7f1405f1 = 2132018673;
}
