/*
 * Holds non-final public static ints in ascending order, each equal to the hex number in its name
 * with the prefix 0x7F0E; res_7f0e0063, for example, is 2131624035 = 0x7F0E0063. Being non-final,
 * they can be reassigned at run time and are not compile-time constants.
 */
package app.res;

public abstract class ColorIds {
    public static int res_7f0e0063 = 2131624035;

    public static int res_7f0e0064 = 2131624036;

    public static int res_7f0e0065 = 2131624037;

    public static int res_7f0e0107 = 2131624199;

    public static int res_7f0e0108 = 2131624200;

    public static int res_7f0e0109 = 2131624201;

    public static int res_7f0e010b = 2131624203;

    public static int res_7f0e010c = 2131624204;

    public static int res_7f0e010d = 2131624205;

    public static int res_7f0e0125 = 2131624229;

    public static int res_7f0e0126 = 2131624230;

    public static int res_7f0e0127 = 2131624231;

    public static int res_7f0e0129 = 2131624233;

    public static int res_7f0e012b = 2131624235;

    public static int res_7f0e012e = 2131624238;

    public static int res_7f0e012f = 2131624239;

    public static int res_7f0e0134 = 2131624244;

    public static int res_7f0e0135 = 2131624245;
}
