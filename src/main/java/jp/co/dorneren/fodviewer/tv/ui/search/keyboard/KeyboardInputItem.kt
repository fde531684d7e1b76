/*
 * Holds an observable keyboard input's text, starting empty, and its input state, starting as
 * TYPING.
 */
package jp.co.dorneren.fodviewer.tv.ui.search.keyboard

import androidx.lifecycle.MutableLiveData

data class KeyboardInputItem(
    val value: MutableLiveData<String?> = MutableLiveData(""),
    var status: MutableLiveData<InputState?> = MutableLiveData(InputState.TYPING)
) {
  enum class InputState { TYPING, CARET, NONE }
}
