/*
 * Adapts a plain function to a LiveData Observer that forwards each value to that function.
 * Equality and hash code come from the wrapped function, so two wrappers around the same function
 * compare equal.
 */
package jp.co.dorneren.fodviewer.tv.ui.campaign

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverWrapper(val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    override fun hashCode(): Int = functionDelegate.hashCode()
    override fun onChanged(value: Any?): Unit { function.invoke(value) }
}
