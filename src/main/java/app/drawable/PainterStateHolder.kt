/*
 * Pairs a request state with a painter that is never null, substituting an unspecified-color
 * ColorPainter when none is given.
 */
package app.drawable

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import com.bumptech.glide.integration.compose.RequestState

public class PainterStateHolder(
    painter: Painter?,
    override val state: RequestState
) : PainterStateSource {
    override val painter: Painter = painter ?: ColorPainter(Color.Unspecified)
}
