/*
 * Applies a Compose DrawStyle to the TextPaint of the characters this span covers. Fill switches
 * the paint to fill mode. A Stroke switches it to stroke mode and copies width, miter, join and
 * cap, using the two helpers to convert join and cap to Android values. Any other DrawStyle leaves
 * the paint untouched.
 */
package app.textstyle

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

public class StrokeStyleSpan(
    public val style: DrawStyle
) : CharacterStyle(), UpdateAppearance {
    /**
     * A cap other than the three listed maps to BUTT, just as an unlisted join maps to MITER
     * below.
     */
    public fun StrokeCap.toStrokeCap(): Paint.Cap = when (this) {
        StrokeCap.Butt -> Paint.Cap.BUTT
        StrokeCap.Round -> Paint.Cap.ROUND
        StrokeCap.Square -> Paint.Cap.SQUARE
        else -> Paint.Cap.BUTT
    }

    public fun StrokeJoin.toStrokeJoin(): Paint.Join = when (this) {
        StrokeJoin.Miter -> Paint.Join.MITER
        StrokeJoin.Round -> Paint.Join.ROUND
        StrokeJoin.Bevel -> Paint.Join.BEVEL
        else -> Paint.Join.MITER
    }

    override fun updateDrawState(paint: TextPaint?) {
        paint?.apply {
            val stroke = this@StrokeStyleSpan.style
            // Fill is a singleton object, so an equality check identifies it.
            if (stroke == Fill) {
                this.style = Paint.Style.FILL
            } else if (stroke is Stroke) {
                this.style = Paint.Style.STROKE
                strokeWidth = stroke.width
                strokeMiter = stroke.miter
                strokeJoin = stroke.join.toStrokeJoin()
                strokeCap = stroke.cap.toStrokeCap()
                // The path effect is read but never applied to the paint.
                stroke.pathEffect
                // The paint's path effect is always cleared for strokes, so an effect set on the
                // paint elsewhere is dropped.
                pathEffect = null
            }
        }
    }
}
