/*
 * Casts the producer's result to ViewModelStoreOwner on each call, so null or any other type
 * throws.
 */
package app.login2

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(
    private val producer: () -> Any?,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer() as ViewModelStoreOwner
}
