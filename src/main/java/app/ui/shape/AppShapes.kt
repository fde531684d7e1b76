/*
 * Holds shared Compose shapes: a closed empty path, plain rectangles, and rounded corners of 4, 8,
 * 12, 16 and 28 dp. The top variants round only the upper corners and leave the bottom edge
 * square.
 */
package app.ui.shape

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

object AppShapes {
    // Outline made of an empty path that is only closed.
    val closeAction = GenericShape { _, _ -> close() }

    val rectangleShape = RectangleShape

    val topShape = RoundedCornerShape(
        topStart = 28.dp,
        topEnd = 28.dp,
        bottomEnd = 0.dp,
        bottomStart = 0.dp,
    )
    val largeShape = RoundedCornerShape(28.dp)

    val smallTopShape = RoundedCornerShape(
        topStart = 4.dp,
        topEnd = 4.dp,
        bottomEnd = 0.dp,
        bottomStart = 0.dp,
    )
    val smallShape = RoundedCornerShape(4.dp)

    val topShape16 = RoundedCornerShape(
        topStart = 16.dp,
        topEnd = 16.dp,
        bottomEnd = 0.dp,
        bottomStart = 0.dp,
    )

    /**
     * Rounds only the end-side corners; start and end follow layout direction, so in right-to-left
     * layouts the rounded side moves to the left.
     */
    val endShape16 = RoundedCornerShape(
        topStart = 0.dp,
        topEnd = 16.dp,
        bottomEnd = 16.dp,
        bottomStart = 0.dp,
    )

    val mediumShape = RoundedCornerShape(16.dp)

    val shape8 = RoundedCornerShape(8.dp)

    val shape12 = RoundedCornerShape(12.dp)

    /**
     * The same RectangleShape as rectangleShape, exposed under a second name.
     */
    val defaultShapes = RectangleShape
}
