/*
 * Holds 13 mutable public static int fields named a through m, whose values rise in name order;
 * code reads them through the class name.
 */
package g;

public abstract class d_2 {
    public static int a = 2131165206;
    public static int b = 2131165207;
    public static int c = 2131165225;
    public static int d = 2131165226;
    public static int e = 2131165238;
    public static int f = 2131165239;
    public static int g = 2131165243;
    public static int h = 2131165244;
    public static int i = 2131165245;
    public static int j = 2131166312;
    public static int k = 2131166313;
    public static int l = 2131166315;
    public static int m = 2131166316;
}
