/*
 * Adapts a Kotlin function into a LiveData Observer whose identity is the wrapped function.
 */
package fj

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(
    private val function1: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function1.invoke(value)
    }
    /**
     * Two wrappers of the same function are equal, and hashCode follows the same delegate, so a
     * lookup by observer matches either wrapper.
     */
    override fun equals(other: Any?): Boolean {
        when {
            other !is Observer<*> -> return false
            other !is FunctionAdapter -> return false
            else -> {
                return getFunctionDelegate() == other.getFunctionDelegate()
            }
        }
    }
    override fun getFunctionDelegate(): Function<*> {
        return function1
    }
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
