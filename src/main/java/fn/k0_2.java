/*
 * Output sink that takes a char, a long, and strings through two separate methods.
 */
package fn;

public interface k0_2 {
    void a(char c);

    void b(String text);

    void c(long value);

    void d(String text);
}
