/*
 * Holds non-final public static ints, each equal to the hex number in its name; res_7f0403ed, for
 * example, is 2130969581 = 0x7F0403ED. Every value shares the prefix 0x7F04 and lies between
 * 2130968651 and 2130970079. Because the fields are not final, they are read at run time, can be
 * reassigned by any code and cannot be used as switch case labels; the abstract class cannot be
 * instantiated directly.
 */
package app.res;

public abstract class AttrIds {
    public static int res_7f0403ed = 2130969581;

    public static int res_7f0403f2 = 2130969586;

    public static int res_7f0403f3 = 2130969587;

    public static int res_7f0403f5 = 2130969589;

    public static int res_7f040415 = 2130969621;

    public static int res_7f04048e = 2130969742;

    public static int res_7f040508 = 2130969864;

    public static int res_7f040526 = 2130969894;

    public static int res_7f040527 = 2130969895;

    public static int res_7f040585 = 2130969989;

    public static int res_7f0405a3 = 2130970019;

    public static int res_7f0405ae = 2130970030;

    public static int res_7f0405df = 2130970079;

    /**
     * A second ascending run starts here at the smallest value, 0x7F04004B, and ends at
     * 0x7F0403EC, one below the first field, so reading this run first gives all values in order.
     */
    public static int res_7f04004b = 2130968651;

    public static int res_7f04008c = 2130968716;

    public static int res_7f0400d3 = 2130968787;

    public static int res_7f0400f1 = 2130968817;

    public static int res_7f04011b = 2130968859;

    public static int res_7f04011c = 2130968860;

    public static int res_7f04011e = 2130968862;

    public static int res_7f04012e = 2130968878;

    public static int res_7f040137 = 2130968887;

    public static int res_7f04013e = 2130968894;

    public static int res_7f040145 = 2130968901;

    public static int res_7f0401db = 2130969051;

    public static int res_7f0401dd = 2130969053;

    public static int res_7f0401de = 2130969054;

    public static int res_7f0401df = 2130969055;

    public static int res_7f0402dc = 2130969308;

    public static int res_7f0402dd = 2130969309;

    public static int res_7f04038d = 2130969485;

    public static int res_7f04038e = 2130969486;

    public static int res_7f04039b = 2130969499;

    public static int res_7f0403a3 = 2130969507;

    public static int res_7f0403af = 2130969519;

    public static int res_7f0403e3 = 2130969571;

    public static int res_7f0403e9 = 2130969577;

    public static int res_7f0403eb = 2130969579;

    public static int res_7f0403ec = 2130969580;
}
