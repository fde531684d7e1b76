/*
 * Holds 41 public static int fields, lowercase a through z and then uppercase A through O, whose
 * values rise strictly in that name order.
 */
package g;

/**
 * Abstract and without members beyond its static fields, so it cannot be instantiated directly and
 * is read through the class name.
 */
public abstract class a_2 {
    /**
     * The fields are not final, so any code can reassign them and later reads see the new value;
     * they are also not compile-time constants.
     */
    public static int A = 2130969051;
    public static int B = 2130969276;
    public static int C = 2130969306;
    public static int D = 2130969443;
    public static int E = 2130969444;
    public static int F = 2130969659;
    public static int G = 2130969742;
    public static int H = 2130969744;
    public static int I = 2130969799;
    public static int J = 2130969805;
    public static int K = 2130969869;
    public static int L = 2130969928;
    public static int M = 2130970009;
    public static int N = 2130970078;
    public static int O = 2130970079;
    public static int a = 2130968580;
    public static int b = 2130968581;
    public static int c = 2130968583;
    public static int d = 2130968587;
    public static int e = 2130968588;
    public static int f = 2130968602;
    public static int g = 2130968606;
    public static int h = 2130968609;
    public static int i = 2130968610;
    public static int j = 2130968623;
    public static int k = 2130968624;
    public static int l = 2130968625;
    public static int m = 2130968651;
    public static int n = 2130968756;
    public static int o = 2130968787;
    public static int p = 2130968798;
    public static int q = 2130968855;
    public static int r = 2130968857;
    public static int s = 2130968859;
    public static int t = 2130968860;
    public static int u = 2130968861;
    public static int v = 2130968887;
    public static int w = 2130968889;
    public static int x = 2130968911;
    public static int y = 2130969012;
    public static int z = 2130969043;
}
