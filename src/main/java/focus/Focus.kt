package focus

import android.view.View
import androidx.core.view.doOnLayout

/**
 * Gives the view the focus that was held back for it, once it has been laid out; at once when it
 * already is.
 */
fun View.awaitFocus() {
    doOnLayout { it.requestFocus() }
}
