// Stand-in for splitties-resources (splitties.resources), which no registry serves here. Only the
// extensions the app calls; they hand on to androidx.core's ContextCompat.
package splitties.resources

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** The color of [colorRes], resolved against this context's theme. */
fun Context.color(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/** The drawable of [drawableResId], resolved against this context's theme. */
fun Context.drawable(@DrawableRes drawableResId: Int): Drawable? = ContextCompat.getDrawable(this, drawableResId)
