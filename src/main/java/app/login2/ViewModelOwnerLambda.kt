/*
 * Casts block's result to ViewModelStoreOwner on each call; other types throw.
 */
package app.login2

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerLambda(private val block: () -> Any?) : () -> ViewModelStoreOwner by {
    block() as ViewModelStoreOwner
}
