/*
 * Holds 42 public static int fields, lowercase a through z and then uppercase A through P, whose
 * values rise strictly in that name order.
 */
package g;

/**
 * Abstract and with nothing but its fields, so it serves only as a holder that code reads by class
 * name.
 */
public abstract class f_2 {
    /**
     * The uppercase names continue the sequence after z, so A holds a larger value than z.
     */
    public static int A = 2131428636;
    public static int B = 2131428637;
    public static int C = 2131428639;
    public static int D = 2131428648;
    public static int E = 2131428662;
    public static int F = 2131428689;
    public static int G = 2131428707;
    public static int H = 2131428720;
    public static int I = 2131428743;
    public static int J = 2131428744;
    public static int K = 2131428799;
    public static int L = 2131428800;
    public static int M = 2131428833;
    public static int N = 2131428834;
    public static int O = 2131428842;
    public static int P = 2131428846;
    /**
     * The fields are not final, so an assignment anywhere changes what every later read sees.
     */
    public static int a = 2131427411;
    public static int b = 2131427412;
    public static int c = 2131427413;
    public static int d = 2131427416;
    public static int e = 2131427417;
    public static int f = 2131427419;
    public static int g = 2131427426;
    public static int h = 2131427428;
    public static int i = 2131427429;
    public static int j = 2131427438;
    public static int k = 2131427583;
    public static int l = 2131427772;
    public static int m = 2131427774;
    public static int n = 2131427795;
    public static int o = 2131427796;
    public static int p = 2131427806;
    public static int q = 2131427866;
    public static int r = 2131428021;
    public static int s = 2131428298;
    public static int t = 2131428455;
    public static int u = 2131428605;
    public static int v = 2131428606;
    public static int w = 2131428610;
    public static int x = 2131428630;
    public static int y = 2131428631;
    public static int z = 2131428634;
}
