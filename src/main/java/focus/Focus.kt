package focus

import android.view.View
import androidx.core.view.doOnLayout
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Gives the view the focus that was held back for it, once it has been laid out; at once when it
 * already is. Returns after the focus request.
 */
suspend fun View.awaitFocus() {
    suspendCancellableCoroutine { continuation ->
        doOnLayout { continuation.resume(Unit) }
    }
    requestFocus()
}
