/*
 * Turns the producer's value into a ViewModelStoreOwner by a cast, which throws for null or other
 * types.
 */
package app.login2

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerSupplier(
    private val producer: () -> Any?,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer() as ViewModelStoreOwner
}
