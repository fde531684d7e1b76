// Stand-in for splitties-views (splitties.views), which no registry serves here. Only the
// extension the app calls.
package splitties.views

import android.graphics.drawable.Drawable
import android.widget.TextView

/** Sets the relative (start/top/end/bottom) compound drawables, with their intrinsic bounds if asked. */
fun TextView.setCompoundDrawables(
    start: Drawable? = null,
    top: Drawable? = null,
    end: Drawable? = null,
    bottom: Drawable? = null,
    intrinsicBounds: Boolean = false
) {
    if (intrinsicBounds) setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
    else setCompoundDrawablesRelative(start, top, end, bottom)
}
