/*
 * Holds non-final public static ints, each equal to the hex number in its name, all with the
 * prefix 0x7F07; res_7f0703a7, for example, is 2131166119 = 0x7F0703A7. The values span 2131165337
 * to 2131166258. Because the fields are not final, they are read at run time, can be reassigned by
 * any code and cannot appear as switch case labels.
 */
package app.res;

public abstract class LayoutIds {
    public static int res_7f0703a7 = 2131166119;

    public static int res_7f0703a8 = 2131166120;

    public static int res_7f0703aa = 2131166122;

    public static int res_7f0703ae = 2131166126;

    public static int res_7f0703af = 2131166127;

    public static int res_7f0703b0 = 2131166128;

    public static int res_7f0703bc = 2131166140;

    public static int res_7f0703bd = 2131166141;

    public static int res_7f0703be = 2131166142;

    public static int res_7f0703bf = 2131166143;

    public static int res_7f0703c0 = 2131166144;

    public static int res_7f0703d6 = 2131166166;

    public static int res_7f0703d8 = 2131166168;

    public static int res_7f0703f5 = 2131166197;

    public static int res_7f070417 = 2131166231;

    public static int res_7f070423 = 2131166243;

    public static int res_7f07042f = 2131166255;

    public static int res_7f070430 = 2131166256;

    public static int res_7f070431 = 2131166257;

    public static int res_7f070432 = 2131166258;

    /**
     * A second ascending run starts here with the smallest value, 0x7F070099 = 2131165337, and
     * ends at 0x7F070368, below the first field's 0x7F0703A7, so the list as a whole is not
     * sorted.
     */
    public static int res_7f070099 = 2131165337;

    public static int res_7f0700a3 = 2131165347;

    public static int res_7f0700b2 = 2131165362;

    public static int res_7f0700b3 = 2131165363;

    public static int res_7f0700b9 = 2131165369;

    public static int res_7f070223 = 2131165731;

    public static int res_7f070225 = 2131165733;

    public static int res_7f070227 = 2131165735;

    public static int res_7f070228 = 2131165736;

    public static int res_7f07027f = 2131165823;

    public static int res_7f07034a = 2131166026;

    public static int res_7f07034b = 2131166027;

    public static int res_7f07034c = 2131166028;

    public static int res_7f070352 = 2131166034;

    public static int res_7f07035a = 2131166042;

    public static int res_7f07035b = 2131166043;

    public static int res_7f07035c = 2131166044;

    public static int res_7f07035d = 2131166045;

    public static int res_7f07035e = 2131166046;

    public static int res_7f07035f = 2131166047;

    /**
     * The value 2131166048 comes from 0x360 = 864 added to the prefix value 0x7F070000 =
     * 2131165184.
     */
    public static int res_7f070360 = 2131166048;

    public static int res_7f070361 = 2131166049;

    public static int res_7f070362 = 2131166050;

    public static int res_7f070363 = 2131166051;

    public static int res_7f070367 = 2131166055;

    public static int res_7f070368 = 2131166056;
}
