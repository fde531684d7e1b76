/*
 * Wraps a one-argument lambda as a LiveData Observer whose equality and hash follow the lambda, so
 * wrappers of one function match each other.
 */
package jp.co.dorneren.fodviewer.tv.ui.home.tab

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class HomeTabFunctionWrapper(private val function: Function1<Any?, Unit>): Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter is compared by its delegate, not only this
        // class.
        if (other === null || other !is Observer<*> || other !is FunctionAdapter) return false

        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
