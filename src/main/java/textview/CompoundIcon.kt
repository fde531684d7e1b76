package textview

import android.graphics.drawable.Drawable
import android.widget.TextView

/**
 * Puts [icon] beside the text: at the start when [isIconHorizontal], else above it. The icon keeps
 * its intrinsic size; the other compound drawables are cleared.
 */
fun setCompoundIcon(textView: TextView, icon: Drawable?, isIconHorizontal: Boolean) {
    if (isIconHorizontal) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
    } else {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, icon, null, null)
    }
}
