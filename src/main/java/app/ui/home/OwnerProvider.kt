/*
 * Function object that forwards each invoke to the wrapped owner producer.
 */
package app.ui.home

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider(
    private val provider: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider()
}
