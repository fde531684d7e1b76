/*
 * Holds four mutable public static int fields named a through d.
 */
package g;

public abstract class i_2 {
    public static int a = 2132017156;
    public static int b = 2132017980;
    public static int c = 2132017992;
    public static int d = 2132018004;
}
