/*
 * Grows a view to 1.2 times its size when it gains focus and shrinks it back to 1.0 when it loses
 * focus, then forwards the event to an optional wrapped listener.
 */
package fj

import android.view.View
import android.view.animation.ScaleAnimation

/**
 * Listener that scales view on focus changes to provide visual feedback
 */
class FocusScaleListener(
    private val listener: View.OnFocusChangeListener? = null
) : View.OnFocusChangeListener {
    override fun onFocusChange(
        view: View,
        hasFocus: Boolean
    ) {
        val fromScale = if (true == hasFocus) 1.0f else 1.2f
        val toScale = if (true == hasFocus) 1.2f else 1.0f
        // Both axes scale about the view's own centre (relative pivots of 0.5) over 200 ms, and
        // fill-after keeps the end scale once the animation stops.
        ScaleAnimation(
            fromScale,
            toScale,
            fromScale,
            toScale,
            1,
            0.5f,
            1,
            0.5f
        ).apply {
            duration = 200L
            setFillAfter(true)
        }.let { animation -> view.startAnimation(animation) }
        val listener: View.OnFocusChangeListener? = this.listener
        if (listener != null) {
            listener.onFocusChange(view, hasFocus)
        }
    }
}
