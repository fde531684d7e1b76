/*
 * Holds non-final public static ints in ascending order, each the hex number in its name;
 * res_7f0600db is 2131099867 = 0x7F0600DB.
 */
package app.res;

public abstract class StyleIds {
    public static int res_7f0600db = 2131099867;

    public static int res_7f0603d2 = 2131100626;

    public static int res_7f0603fc = 2131100668;

    public static int res_7f060417 = 2131100695;

    public static int res_7f060418 = 2131100696;

    public static int res_7f06041b = 2131100699;
}
