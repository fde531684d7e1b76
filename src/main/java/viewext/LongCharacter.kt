package viewext

import android.text.TextUtils
import android.widget.TextView

/**
 * A text longer than its view is cut with an ellipsis while the view is not focused, and shown
 * whole (scrolling with the cursor or focus) while it is.
 */
fun TextView.setLongCharacterListener() {
    ellipsize = TextUtils.TruncateAt.END
    setOnFocusChangeListener { _, hasFocus ->
        ellipsize = if (hasFocus) null else TextUtils.TruncateAt.END
    }
}
