/*
 * Screen saver events are all singleton objects with no data, covering show, close, timer start,
 * timer stop and an all-API error.
 */
package jp.co.dorneren.fodviewer.tv.model.event

sealed class ScreenSaverEvent : Event() {

    object ShowScreenSaverEvent : ScreenSaverEvent()
    object CloseScreenSaverEvent : ScreenSaverEvent()
    object AllApiErrorEvent : ScreenSaverEvent()
    object StartTimerScreenSaverEvent : ScreenSaverEvent()
    object StopTimerScreenSaverEvent : ScreenSaverEvent()
}
