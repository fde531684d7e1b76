/*
 * Maps a possibly null Drawable to a Compose Painter, choosing a dedicated painter for bitmaps and
 * solid colors and a generic wrapper for every other drawable.
 */
package app.drawable

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter

/**
 * The else branch calls mutate() so the alpha, filter and bounds that DrawablePainter sets are not
 * shared with other drawables built from the same constant state.
 */
public fun Drawable?.toPainter(): Painter = when (this) {
    is BitmapDrawable -> {
        BitmapPainter(
            image = bitmap.asImageBitmap()
        )
    }
    is ColorDrawable -> ColorPainter(color = Color(color))
    null -> ColorPainter(color = Color.Unspecified)
    else -> DrawablePainter(
        drawable = mutate()
    )
}
