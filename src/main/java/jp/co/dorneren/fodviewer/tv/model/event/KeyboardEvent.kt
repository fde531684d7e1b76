package jp.co.dorneren.fodviewer.tv.model.event

import app.romaji.InputMode

sealed class KeyboardEvent {
  /**
   * Only OnClickEvent extends KeyboardEvent (KeyboardViewModel posts it as one on keyEvents); the
   * other groups do not, so a when over KeyboardEvent never matches them: match each on its own.
   */
  sealed class OnOutOfKeyboardEvent {
    class OnInputKey(val word: String) : OnOutOfKeyboardEvent()

    class OnOutOfFocusChange(val direction: jp.co.dorneren.fodviewer.tv.model.event.Direction) :
      OnOutOfKeyboardEvent()
  }

  sealed class OnFocusChangeEvent {
    class OnFocusChange(val view: android.view.View, val hasFocus: Boolean) : OnFocusChangeEvent()
  }

  sealed class OnClickEvent : KeyboardEvent() {
    object OnClickDelete : OnClickEvent()
    object OnClickVoice : OnClickEvent()
    object OnClickLowerCase : OnClickEvent()

    class OnClickInputMode(val inputMode: InputMode) : OnClickEvent()

    object OnClickMoveLeft : OnClickEvent()
    object OnClickMoveRight : OnClickEvent()
    object OnClickClear : OnClickEvent()
    /**
     * Carries the clicked key's view id, not its text.
     */
    class OnClickInputKey(val viewId: Int) : OnClickEvent()
  }
}
