package bindingadapters

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter

/**
 * The `position` attribute of the home preview layouts (layout_home_program, layout_home_special):
 * the horizontal offset, in pixels, at which the preview's content starts (the focused card's
 * left edge, or the banner height on the genre screen).
 */
object ConstraintBindingAdapter {
    @JvmStatic
    @BindingAdapter("position")
    fun setPosition(view: ConstraintLayout, position: Int) {
        view.setPaddingRelative(position, view.paddingTop, view.paddingEnd, view.paddingBottom)
    }
}
