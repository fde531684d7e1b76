/*
 * Login screen signals: focus the tab, or switch to the given tab view.
 */
package jp.co.dorneren.fodviewer.tv.model.event

import android.view.View

sealed class LoginEvent {
  object FocusTab : LoginEvent()
  class TabSwitch(val tagView: View) : LoginEvent()
}
