/*
 * Runs a 270-second countdown that posts ShowScreenSaverEvent on the EventBus when it ends while
 * the shared timerDoState flag is set. initialScreenSaver must run first, since start, reset and
 * stop all use the lateinit timer.
 */
package jp.co.dorneren.fodviewer.tv.model.screensaver

import android.os.CountDownTimer

import app.ids.EventBus

import jp.co.dorneren.fodviewer.tv.model.event.ScreenSaverEvent

class ScreenSaverTimer {

    companion object {
        /**
         * Lives in the companion, so every instance shares it and one instance's stop clears the
         * flag for all.
         */
        var timerDoState = false
    }

    fun isScreenSaverTimerState() : Boolean = timerDoState

    private lateinit var timer: CountDownTimer // 変数宣言

    fun initialScreenSaver() {
        timer = object : CountDownTimer(270000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                if (timerDoState) {
                    EventBus.post(ScreenSaverEvent.ShowScreenSaverEvent)
                }
                timerDoState = false
            }
        }
    }
    fun screenSaverTimerReset() {
        timerDoState = true
        timer.cancel()
        timer.start()
    }
    fun screenSaverTimerStart() {
        timerDoState = true
        timer.start()
    }
    fun screenSaverTimerStop() {
        timer.cancel()
        timerDoState = false
    }
}
