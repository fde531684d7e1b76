// Stand-in for androidx.tv:tv-material (androidx.tv.material3: Card, CardDefaults,
// CardLayoutDefaults.ImageCard, Border), which no registry serves here. Only the members the app
// calls, on Compose foundation: a focusable, clickable card that takes its focused scale, border,
// shape and colors while focused.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

class Border(val border: BorderStroke, val shape: Shape? = null) {
    companion object {
        val None = Border(BorderStroke(0.dp, Color.Transparent))
    }
}

class CardShape(val shape: Shape, val focusedShape: Shape, val pressedShape: Shape)

class CardColors(
    val containerColor: Color,
    val contentColor: Color,
    val focusedContainerColor: Color,
    val focusedContentColor: Color
)

class CardScale(val scale: Float, val focusedScale: Float, val pressedScale: Float)

class CardBorder(val border: Border, val focusedBorder: Border, val pressedBorder: Border)

object CardDefaults {
    fun shape(
        shape: Shape = RoundedCornerShape(8.dp),
        focusedShape: Shape = shape,
        pressedShape: Shape = shape
    ) = CardShape(shape, focusedShape, pressedShape)

    @Composable
    fun colors(
        containerColor: Color = androidx.compose.material3.MaterialTheme.colorScheme.surfaceVariant,
        contentColor: Color = androidx.compose.material3.contentColorFor(containerColor),
        focusedContainerColor: Color = containerColor,
        focusedContentColor: Color = contentColor
    ) = CardColors(containerColor, contentColor, focusedContainerColor, focusedContentColor)

    fun scale(scale: Float = 1f, focusedScale: Float = 1.1f, pressedScale: Float = scale) =
        CardScale(scale, focusedScale, pressedScale)

    @Composable
    fun border(
        border: Border = Border.None,
        focusedBorder: Border = Border(
            BorderStroke(3.dp, androidx.compose.material3.MaterialTheme.colorScheme.outline)
        ),
        pressedBorder: Border = focusedBorder
    ) = CardBorder(border, focusedBorder, pressedBorder)
}

@ExperimentalTvMaterial3Api
@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: CardShape = CardDefaults.shape(),
    colors: CardColors = CardDefaults.colors(),
    scale: CardScale = CardDefaults.scale(),
    border: CardBorder = CardDefaults.border(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    val source = interactionSource ?: remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    // The pressed shape, border and scale are never used, so pressing looks the same as focus;
    // tv-material switches to the pressed values while the card is pressed.
    val cardShape = if (focused) shape.focusedShape else shape.shape
    val cardBorder = if (focused) border.focusedBorder else border.border
    // The scale switches at once when focus changes; tv-material animates it.
    val cardScale = if (focused) scale.focusedScale else scale.scale
    Column(
        modifier = modifier
            .graphicsLayer {
                scaleX = cardScale
                scaleY = cardScale
            }
            .clip(cardShape)
            .background(if (focused) colors.focusedContainerColor else colors.containerColor, cardShape)
            .border(cardBorder.border, cardBorder.shape ?: cardShape)
            .clickable(interactionSource = source, indication = null, onClick = onClick)
    ) {
        CompositionLocalProvider(
            LocalContentColor provides if (focused) colors.focusedContentColor else colors.contentColor
        ) {
            content()
        }
    }
}

object CardLayoutDefaults {
    @ExperimentalTvMaterial3Api
    @Composable
    fun ImageCard(
        onClick: () -> Unit,
        interactionSource: MutableInteractionSource,
        modifier: Modifier = Modifier,
        shape: CardShape = CardDefaults.shape(),
        colors: CardColors = CardDefaults.colors(),
        scale: CardScale = CardDefaults.scale(),
        border: CardBorder = CardDefaults.border(),
        content: @Composable () -> Unit
    ) {
        Card(
            onClick = onClick,
            modifier = modifier,
            shape = shape,
            colors = colors,
            scale = scale,
            border = border,
            interactionSource = interactionSource
        ) {
            content()
        }
    }
}
