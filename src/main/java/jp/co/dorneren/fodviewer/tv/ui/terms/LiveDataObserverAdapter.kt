/*
 * Wraps a function as a LiveData Observer whose equality and hash code come from the wrapped
 * function, so two adapters around the same function are equal and hash alike.
 */
package jp.co.dorneren.fodviewer.tv.ui.terms

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataObserverAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        return function.invoke(value)
    }
}
