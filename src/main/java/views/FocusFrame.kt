/*
 * Adds a white border as the view's foreground while it has focus, keeping any focus listener set
 * earlier.
 */
package views

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

/** フォーカス中だけ、ビューの縁に明るい枠（白の線）を重ねる */
fun View.addFocusBrightFrame() {
    val frame = GradientDrawable().apply {
        setColor(Color.TRANSPARENT)
        setStroke((3 * resources.displayMetrics.density).toInt(), Color.WHITE)
    }
    // Captured so the earlier listener still runs after the frame changes.
    val previous = onFocusChangeListener
    setOnFocusChangeListener { v, hasFocus ->
        v.foreground = if (hasFocus) frame else null
        previous?.onFocusChange(v, hasFocus)
    }
}
