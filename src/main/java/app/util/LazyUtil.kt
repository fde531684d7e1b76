package app.util

/**
 * Lazy values for views and adapters that are created and read on the main thread only, so no
 * lock is taken on first read.
 */
object LazyUtil {
    fun <T> lazyValue(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
}
