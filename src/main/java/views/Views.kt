package views

import android.view.View

/** Scrolls back to the top left. */
fun View.resetScroll() {
    scrollTo(0, 0)
}

/** Shows the view, fading it in from transparent. */
fun View.fadeIn() {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).start()
}
