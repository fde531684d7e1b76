package views

import android.view.View
import androidx.core.view.doOnAttach
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Returns once the view is attached to a window; at once when it already is. */
suspend fun View.awaitAttached() = suspendCancellableCoroutine { continuation ->
    doOnAttach { continuation.resume(Unit) }
}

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
