package binding

import android.view.View
import androidx.databinding.BindingAdapter

/**
 * The `visibility` attribute bound to an Integer variable (layout_home_cast's root): the value is
 * one of View.VISIBLE, View.INVISIBLE or View.GONE.
 */
object VisibilityBindingAdapter {
    @JvmStatic
    @BindingAdapter("visibility")
    fun setVisibility(view: View, visibility: Int) {
        view.visibility = visibility
    }
}
