/*
 * Exposes the country check as a plain Boolean function by blocking the calling thread until the
 * suspending check finishes.
 */
package app.base

import kotlinx.coroutines.runBlocking

internal class ShelfCheckFunction(
    private val fragment: HomeTopFragment,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return runBlocking { ReadStateCoroutine(fragment).invoke() }
    }
}
