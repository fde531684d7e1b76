/*
 * Calls the producer every time and casts its result, which throws on null or a type mismatch.
 */
package app.login2

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerResolver(
    private val producer: () -> Any?,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer() as ViewModelStoreOwner
}
