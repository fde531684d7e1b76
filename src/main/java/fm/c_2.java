/*
 * Marker subtype of kotlin.Function that declares no methods of its own.
 */
package fm;

public interface c_2 extends kotlin.Function {
}
