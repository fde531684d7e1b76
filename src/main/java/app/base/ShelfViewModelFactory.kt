/*
 * Singleton factory function that creates a new ShelfFragment on every call.
 */
package app.base

import app.shelf.ShelfFragment

internal object ShelfViewModelFactory : () -> ShelfFragment {
    override fun invoke(): ShelfFragment {
        return ShelfFragment()
    }
}
