/*
 * Holds non-final public static ints in ascending order, each equal to the hex number in its name
 * with the prefix 0x7F13; the values run from 2131951666 = 0x7F130032 to 2131952164 = 0x7F130224.
 * Being non-final, they are read at run time and can be reassigned by any code.
 */
package app.res;

public abstract class StringIds {
    public static int res_7f130032 = 2131951666;

    public static int res_7f130049 = 2131951689;

    public static int res_7f13004a = 2131951690;

    public static int res_7f13004b = 2131951691;

    public static int res_7f13004c = 2131951692;

    public static int res_7f130080 = 2131951744;

    public static int res_7f1300ba = 2131951802;

    public static int res_7f130183 = 2131952003;

    public static int res_7f130184 = 2131952004;

    public static int res_7f130185 = 2131952005;

    public static int res_7f130186 = 2131952006;

    public static int res_7f130193 = 2131952019;

    public static int res_7f130194 = 2131952020;

    public static int res_7f130199 = 2131952025;

    public static int res_7f13019a = 2131952026;

    public static int res_7f1301a2 = 2131952034;

    public static int res_7f1301a9 = 2131952041;

    public static int res_7f1301aa = 2131952042;

    public static int res_7f1301ab = 2131952043;

    public static int res_7f1301ac = 2131952044;

    public static int res_7f1301ad = 2131952045;

    public static int res_7f1301cc = 2131952076;

    /**
     * 0x224 is 548, and 0x7F130000 = 2131951616 plus 548 gives 2131952164.
     */
    public static int res_7f130224 = 2131952164;
}
