/*
 * Kotlin function type whose invoke takes one Object and returns Object.
 */
package fm;

public interface l_2 extends kotlin.Function {
    Object invoke(Object t1);
}
