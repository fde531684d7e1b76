/*
 * Kotlin function type whose invoke takes three Objects and returns Object.
 */
package fm;

public interface q_2 extends kotlin.Function {
    Object invoke(Object t1, Object t2, Object t3);
}
