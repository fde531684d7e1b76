/*
 * Adapts a Kotlin function into a LiveData Observer that forwards each value to it.
 */
package app.pagination

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: Function1<T?, Unit>) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T) {
        function.invoke(t)
    }

    /**
     * Equality and hash follow the wrapped function, so two wrappers around one function compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate
        else false
    }

    override fun hashCode() = functionDelegate.hashCode()
}
