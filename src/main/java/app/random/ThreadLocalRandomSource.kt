/*
 * Implements Kotlin Random on top of ThreadLocalRandom, fetching the current thread's generator on
 * every call, so one instance can be shared across threads. The suppressions allow extending the
 * internal AbstractPlatformRandom.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.random

import kotlin.random.AbstractPlatformRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : AbstractPlatformRandom() {
    /**
     * Ranges are half-open, with from inclusive and until exclusive. ThreadLocalRandom throws
     * IllegalArgumentException when from is not below until.
     */
    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)

    override val impl: Random
        get() = ThreadLocalRandom.current()
}
