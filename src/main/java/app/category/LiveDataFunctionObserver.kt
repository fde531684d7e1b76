/*
 * Wraps a one-argument Kotlin function as a LiveData Observer of non-null values. equals and
 * hashCode depend only on the wrapped function, so two wrappers of the same function match.
 */
package app.category

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import kotlin.Function

class LiveDataFunctionObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any>, FunctionAdapter {
    override fun onChanged(value: Any) = function.invoke(value)

    override fun getFunctionDelegate(): Function<*> =
        function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
