package app.random

import app.util.random.AbstractRandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : AbstractRandomSource() {
    override fun nextIntRange(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
    override fun nextLongRange(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)

    override val random: Random
        get() = ThreadLocalRandom.current()
}
