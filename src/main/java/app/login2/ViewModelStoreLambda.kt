/*
 * Returns the owner's viewModelStore, resolving the lazy owner on the first call.
 */
package app.login2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreLambda(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore by {
    owner.value.viewModelStore
}
