/*
 * Adapts a plain Kotlin function into a LiveData Observer, passing every changed value to that
 * function unchanged.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class BillingFragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    /**
     * Equality and hash code both come from the wrapped function, so two adapters around the same
     * function compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
