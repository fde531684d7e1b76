/*
 * Keeps the release button in step with the PIN field. After every edit, an empty field dims and
 * disables the button, and any text restores it.
 */
package jp.co.dorneren.fodviewer.tv.ui.kidsmode

import android.text.Editable
import android.text.TextWatcher

internal class ReleaseKidsModeActivityTextWatcher(private val activity: ReleaseKidsModeActivity) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothing intentional
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // do nothing intentional
    }

    override fun afterTextChanged(editable: Editable?) {
        with(activity.binding.releaseButton) {
            // A null editable gives null == 0, which is false, so it counts as non-empty and
            // leaves the button enabled.
            val isPinEmpty = editable?.length == 0
            alpha = if (isPinEmpty) 0.2f else 1.0f
            isEnabled = !isPinEmpty
        }
    }
}
