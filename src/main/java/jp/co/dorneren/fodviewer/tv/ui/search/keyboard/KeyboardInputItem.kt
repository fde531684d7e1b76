package jp.co.dorneren.fodviewer.tv.ui.search.keyboard

import androidx.lifecycle.h0_2

/**
 * A new item starts with an empty value and TYPING status.
 */
data class KeyboardInputItem(
    val value: h0_2<String?> = h0_2(""),
    var status: h0_2<InputState?> = h0_2(InputState.TYPING)
) {
  enum class InputState { TYPING, CARET, NONE }
}
