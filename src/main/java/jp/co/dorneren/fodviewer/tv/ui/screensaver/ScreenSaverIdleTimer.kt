package jp.co.dorneren.fodviewer.tv.ui.screensaver

import android.os.CountDownTimer

/**
 * Idle timer: when a 14-second round ends it restarts itself and rotates the
 * screen saver item.
 */
class ScreenSaverIdleTimer(
    private val activity: ScreenSaverActivity
) : CountDownTimer(14 * 1000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
    }

    /**
     * The activity's timer is restarted before the card rotates, so rotation repeats every 14
     * seconds.
     */
    override fun onFinish() {
        activity.timer.cancel()
        activity.timer.start()
        activity.rotateCard()
    }
}
