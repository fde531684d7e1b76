/*
 * Holds non-final static ints in ascending order, each the hex number in its name; res_7f0802cb is
 * 2131231435 = 0x7F0802CB.
 */
package app.res;

public abstract class DrawableIds {
    public static int res_7f0800ef = 2131230959;

    public static int res_7f080279 = 2131231353;

    public static int res_7f08027b = 2131231355;

    public static int res_7f08029f = 2131231391;

    public static int res_7f0802a0 = 2131231392;

    public static int res_7f0802a1 = 2131231393;

    public static int res_7f0802aa = 2131231402;

    public static int res_7f0802ab = 2131231403;

    public static int res_7f0802ad = 2131231405;

    public static int res_7f0802cb = 2131231435;
}
