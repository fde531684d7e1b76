/*
 * Adapts an Android Drawable to a Compose Painter. Construction gives the drawable bounds equal to
 * its intrinsic size when it has one and caches that size, which intrinsicSize then reports. Each
 * draw resets the bounds to the current draw area. Alpha, color filter and layout direction coming
 * from Compose are written straight onto the wrapped drawable.
 */
package app.drawable

import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.toSize
import kotlin.math.roundToInt

internal class DrawablePainter(
    public val drawable: Drawable
) : Painter() {
    /**
     * Assigned once in init, so later changes to the drawable's intrinsic size are not seen unless
     * this is reassigned.
     */
    public var drawableIntrinsicSize: Size

    override val intrinsicSize: Size
        get() = drawableIntrinsicSize

    init {
        if (drawable.hasIntrinsicSize) {
            drawable.setBounds(
                0, 0,
                drawable.intrinsicWidth,
                drawable.intrinsicHeight
            )
        }

        drawableIntrinsicSize = computeIntrinsicSize(drawable)
    }

    override fun DrawScope.onDraw() {
        // Bounds follow the DrawScope size rounded to whole pixels, so a 99.5 x 40.2 area gives
        // bounds of 100 x 40 and the drawable stretches to fill it.
        drawIntoCanvas { canvas ->
            drawable.setBounds(
                0, 0,
                size.width.roundToInt(),
                size.height.roundToInt()
            )

            // Restoring in finally keeps canvas state changed during draw from leaking into later
            // drawing, even if draw throws.
            try {
                canvas.save()
                drawable.draw(canvas.nativeCanvas)
            } finally {
                canvas.restore()
            }
        }
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Converts Compose's 0..1 alpha to the drawable's 0..255 range. For example, 0.5 gives
        // 127.5, which rounds to 128, and values outside the range are clamped.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        // Drawable.setLayoutDirection exists only from API 23. Below that the method returns
        // false, reporting that the direction was not applied.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawable.setLayoutDirection(
                when (layoutDirection) {
                    LayoutDirection.Ltr -> View.LAYOUT_DIRECTION_LTR
                    LayoutDirection.Rtl -> View.LAYOUT_DIRECTION_RTL
                }
            )
        } else {
            false
        }
    }

    public fun computeIntrinsicSize(drawable: Drawable): Size {
        return if (drawable.hasIntrinsicSize) {
            // Intrinsic sides of 48 and 24 give Size(48f, 24f). If either side is negative, the
            // result is Size.Unspecified.
            IntSize(drawable.intrinsicWidth, drawable.intrinsicHeight).toSize()
        } else {
            Size.Unspecified
        }
    }

    // Negative intrinsic dimensions mean the drawable has no intrinsic size.
    public val Drawable.hasIntrinsicSize: Boolean
        get() = intrinsicWidth >= 0 && intrinsicHeight >= 0
}
