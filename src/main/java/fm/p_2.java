/*
 * Kotlin function type whose invoke takes two Objects and returns Object.
 */
package fm;

public interface p_2 extends kotlin.Function {
    Object invoke(Object t1, Object t2);
}
