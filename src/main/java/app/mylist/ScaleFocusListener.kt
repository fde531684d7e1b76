/*
 * Focus listener that scales a view up on focus and back down on blur, then forwards the event to
 * an optional wrapped listener.
 */
package app.mylist

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

class ScaleFocusListener(
    private val wrappedListener: View.OnFocusChangeListener?,
    private val target: View?
) : View.OnFocusChangeListener {

    constructor() : this(null, null)
    constructor(listener: View.OnFocusChangeListener?) : this(listener, null)
    constructor(animeView: View) : this(null, animeView)

    /**
     * Example: gaining focus animates from 1.0 to 1.2 about the centre over 200 ms, and fillAfter
     * keeps the end scale. The target view is animated when given, otherwise v.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val startScale = if (hasFocus) 1.0f else 1.2f
        val endScale = if (hasFocus) 1.2f else 1.0f

        val animation = ScaleAnimation(
            startScale, endScale,
            startScale, endScale,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 200
            fillAfter = true
        }

        target?.startAnimation(animation) ?: v.startAnimation(animation)
        wrappedListener?.onFocusChange(v, hasFocus)
    }
}
