/*
 * Keeps the keys for a window of positions in a paged source's buffer. getItem maps a position to
 * its key and indexOf maps a key back to its position. The window is cut to the buffer size when
 * built.
 */
package app.index

import app.paging.PagedSource
import app.paging.keyFor

/**
 * Maps keys to indices and back for the items of [nearestRange], clamped to the size of the source.
 */
class IndexedRange(nearestRange: IntRange, source: PagedSource): IndexLookup {
    private val index : Map<Any, Int>
    private val values : Array<Any?>

    /**
     * Position of values[0]. getItem subtracts it to turn a source position into an array slot.
     */
    private val offset: Int

    override fun getItem(i: Int): Any? {
        // Example: with offset 5 and five values, getItem(7) reads values[2], and getItem(12)
        // gives null.
        val idx = i - offset
        if (idx >= 0 && idx <= values.lastIndex)
            return values[i - offset]
        return null
    }

    /**
     * Keys outside the window give -1.
     */
    override fun indexOf(id: Any) = index[id] ?: -1

    init {
        val buffer = source.buffer
        val first = nearestRange.first
        check(first >= 0) {
            "negative nearestRange.first"
        }
        // Example: a range of 5..20 over a buffer of 10 items ends at 9.
        val last = minOf(nearestRange.last, buffer.size-1)
        if (last < first) {
            index = emptyMap()
            values = arrayOfNulls(0)
            offset = 0
        } else {
            values = Array(last - first + 1) { null }
            offset = first
            val _index = HashMap<Any, Int>()

            buffer.forEachRange(first, last) {
                val entry = it.source

                // Cuts each buffer segment down to the part that falls inside the window.
                val f2 = maxOf(first, it.start)
                val l2 = minOf(last, it.start + it.length - 1)

                for (ix in f2..l2) {
                    // The key function gets the position counted from the segment start. When the
                    // segment has no key function, keyFor(ix) is used.
                    val key = entry.key?.invoke(ix - it.start) ?: keyFor(ix)
                    // A repeated key keeps its last position.
                    _index[key] = ix
                    values[ix - offset] = key
                }
            }
            index = _index
        }
    }
}
