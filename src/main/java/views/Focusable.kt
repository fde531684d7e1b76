/*
 * Lets a view take focus from remote keys and in touch mode.
 */
package views

import android.view.View

/** リモコンでもタッチ操作でもフォーカスを受けられるようにする */
fun View.setupFocusable() {
    isFocusable = true
    isFocusableInTouchMode = true
}
