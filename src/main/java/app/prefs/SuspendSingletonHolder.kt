package app.prefs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Companion base of a store: get() hands out one shared instance, made on the IO dispatcher the
 * first time, since opening a store blocks and must not run on the main thread.
 */
open class SuspendSingletonHolder<T>(private val creator: () -> T) {
    @Volatile
    private var instance: T? = null
    private val mutex = Mutex()

    suspend fun get(): T = instance ?: mutex.withLock {
        instance ?: withContext(Dispatchers.IO) { creator() }.also { instance = it }
    }
}
