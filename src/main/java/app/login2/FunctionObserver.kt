/*
 * Adapts a plain function into a LiveData Observer that forwards each value.
 */
package app.login2

import androidx.lifecycle.Observer

private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: T) {
        function(value)
    }
}
