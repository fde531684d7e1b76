package fod.tv.util

import java.util.Comparator

/**
 * Compares values in reverse natural order.
 */
object ReverseOrder : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        // Intentionally reversed
        return b.compareTo(a)
    }

    /**
     * Reversing again gives the NaturalOrder singleton, so the pair stays symmetric.
     */
    override fun reversed(): Comparator<Comparable<Any?>> = NaturalOrder
}
