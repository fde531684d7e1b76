package fm;

/**
 * Takes no arguments; the result comes back as an untyped Object.
 */
public interface a_2 extends tl.f_2 {
    Object invoke();
}
