package binding

import android.view.View
import androidx.databinding.BindingAdapter

/**
 * The `visibility` attribute bound to an Integer variable (layout_home_category's and
 * layout_home_cast's root): its one caller, HomeTopFragment, hands it cardWidth, the pixel offset
 * at which the preview's content starts (layout_home_special gets it as `position`). Applied as a
 * visibility, that size hid the preview; it is the root's start padding, as ConstraintBindingAdapter
 * applies `position`.
 */
object VisibilityBindingAdapter {
    @JvmStatic
    @BindingAdapter("visibility")
    fun setVisibility(view: View, visibility: Int) {
        view.setPaddingRelative(visibility, view.paddingTop, view.paddingEnd, view.paddingBottom)
    }
}
