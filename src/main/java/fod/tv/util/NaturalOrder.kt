/*
 * Orders values by the first argument's compareTo. reversed hands back the ReverseOrder singleton
 * rather than a wrapping comparator.
 */
package fod.tv.util

import java.util.Comparator

/**
 * Compares values in their natural order.
 */
object NaturalOrder : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any?>> = ReverseOrder
}
