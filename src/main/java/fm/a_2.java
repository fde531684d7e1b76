/*
 * Kotlin function type with a no-argument invoke that returns Object.
 */
package fm;

public interface a_2 extends kotlin.Function {
    Object invoke();
}
