/*
 * Folds the first value and any varargs through kotlin.math max or min; with no extra arguments,
 * the first value is returned as is.
 */
package fod.tv.util

/**
 * 可変長引数を含めた最大値・最小値を返す。
 */
fun max(v: Float, vararg other: Float): Float {
    var maxVal = v
    other.forEach {
        maxVal = kotlin.math.max(maxVal, it)
    }
    return maxVal
}

fun min(v: Float, vararg other: Float): Float {
    var minVal = v
    other.forEach {
        minVal = kotlin.math.min(minVal, it)
    }
    return minVal
}
