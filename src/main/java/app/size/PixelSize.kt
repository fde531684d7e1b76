package app.size

/** A width and height in pixels, as Glide takes them for an override size. */
public data class PixelSize(
    val width: Int,
    val height: Int
)

/** Glide's rule: a dimension is valid when positive or Int.MIN_VALUE (Target.SIZE_ORIGINAL). */
public fun Int.isValidDimension(): Boolean = this > 0 || this == Int.MIN_VALUE
