/*
 * Holds non-final public static ints, each equal to the hex number in its name, all with the
 * prefix 0x7F0B; res_7f0b0414, for example, is 2131428372 = 0x7F0B0414. The values span 2131427601
 * to 2131428873. Because the fields are not final, any code may reassign them, the compiler does
 * not inline them, and they cannot be switch case labels.
 */
package app.res;

public abstract class IdIds {
    public static int res_7f0b0414 = 2131428372;

    public static int res_7f0b041b = 2131428379;

    public static int res_7f0b041d = 2131428381;

    public static int res_7f0b0421 = 2131428385;

    public static int res_7f0b0540 = 2131428672;

    public static int res_7f0b0559 = 2131428697;

    public static int res_7f0b055a = 2131428698;

    public static int res_7f0b05d5 = 2131428821;

    public static int res_7f0b05d6 = 2131428822;

    public static int res_7f0b05d8 = 2131428824;

    public static int res_7f0b05d9 = 2131428825;

    public static int res_7f0b05da = 2131428826;

    public static int res_7f0b05db = 2131428827;

    public static int res_7f0b05dc = 2131428828;

    public static int res_7f0b05dd = 2131428829;

    public static int res_7f0b0609 = 2131428873;

    /**
     * A second ascending run begins here with the smallest value, 0x7F0B0111 = 2131427601, and
     * ends at 0x7F0B0411, just below the first field's 0x7F0B0414, so a lookup must not assume the
     * whole list is sorted.
     */
    public static int res_7f0b0111 = 2131427601;

    public static int res_7f0b0136 = 2131427638;

    public static int res_7f0b0138 = 2131427640;

    public static int res_7f0b01b6 = 2131427766;

    public static int res_7f0b01ee = 2131427822;

    public static int res_7f0b01ef = 2131427823;

    public static int res_7f0b029e = 2131427998;

    public static int res_7f0b0302 = 2131428098;

    public static int res_7f0b03ab = 2131428267;

    public static int res_7f0b03ac = 2131428268;

    public static int res_7f0b03ad = 2131428269;

    public static int res_7f0b03b0 = 2131428272;

    public static int res_7f0b03b2 = 2131428274;

    public static int res_7f0b03b3 = 2131428275;

    public static int res_7f0b03b5 = 2131428277;

    public static int res_7f0b03bc = 2131428284;

    public static int res_7f0b03cd = 2131428301;

    public static int res_7f0b03cf = 2131428303;

    public static int res_7f0b03d0 = 2131428304;

    public static int res_7f0b03d1 = 2131428305;

    public static int res_7f0b03d2 = 2131428306;

    public static int res_7f0b040d = 2131428365;

    public static int res_7f0b040e = 2131428366;

    public static int res_7f0b040f = 2131428367;

    public static int res_7f0b0410 = 2131428368;

    public static int res_7f0b0411 = 2131428369;
}
