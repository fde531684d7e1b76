/*
 * Five-argument Kotlin function type; its method is named j, not invoke.
 */
package fm;

public interface s_2 extends kotlin.Function {
    Object j(Object t1, Object t2, Object t3, Object t4, Object t5);
}
