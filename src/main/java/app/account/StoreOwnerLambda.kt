/*
 * Wraps an owner producer and calls it again on every invoke, with no caching.
 */
package app.account

import androidx.lifecycle.ViewModelStoreOwner

internal class StoreOwnerLambda(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
