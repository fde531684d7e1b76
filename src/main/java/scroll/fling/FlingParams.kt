/*
 * Holds the container fraction and item-size weight used for bring-into-view placement.
 */
package scroll.fling

data class FlingParams(
    val ratio: Float = 0.3f,
    val bias: Float = 0.0f
)
