/*
 * Adds an EditText extension that empties the typed text in place.
 */
package views

import android.widget.EditText

/** 入力済みの文字を消す */
fun EditText.remove() {
    text.clear()
}
