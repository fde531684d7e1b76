/*
 * Holds 20 public static int fields named a through t, whose values rise with name order.
 */
package g;

/**
 * The fields lack final, so they are not inlined as constants and any code may reassign them.
 */
public abstract class g_2 {
    public static int a = 2131623936;
    public static int b = 2131623938;
    public static int c = 2131623939;
    public static int d = 2131623941;
    public static int e = 2131623947;
    public static int f = 2131623948;
    public static int g = 2131623949;
    public static int h = 2131623950;
    public static int i = 2131623951;
    public static int j = 2131623952;
    public static int k = 2131623953;
    public static int l = 2131623954;
    public static int m = 2131623955;
    public static int n = 2131623957;
    public static int o = 2131623958;
    public static int p = 2131623959;
    public static int q = 2131623960;
    public static int r = 2131623961;
    public static int s = 2131623963;
    public static int t = 2131624290;
}
