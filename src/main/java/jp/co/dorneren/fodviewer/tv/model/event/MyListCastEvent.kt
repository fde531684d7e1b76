/*
 * Reports that cast editing on the my list was switched on or off.
 */
package jp.co.dorneren.fodviewer.tv.model.event

sealed class MyListCastEvent : Event() {
  class MyListCastEditModeChangedEvent(val editMode: Boolean) : MyListCastEvent()
}
