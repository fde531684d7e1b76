/*
 * Wraps a Kotlin lambda as a LiveData Observer. Equality and hashing go through the wrapped
 * function, so two wrappers around the same lambda count as one observer, for example when it is
 * removed.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LoginFragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Only other Observer instances that are also FunctionAdapters can be equal; their
        // delegates are compared.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
