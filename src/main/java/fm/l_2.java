package fm;

/**
 * One-argument form; argument and result are both untyped Object.
 */
public interface l_2 extends tl.f_2 {
    Object invoke(Object t1);
}
