/*
 * Runs once per scheduled tick on a Timer thread. Each tick posts a label refresh to the UI thread
 * and then decrements the shared counter. Once the counter drops below zero, the task reports the
 * end through the view's callbacks, stops its own timer and ends any seek preview on the view.
 */
package app.player.ui;

import android.app.Activity;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {
    public final FodPlayerView playerView;
    /**
     * Starts at 5. FodPlayerView.startCountdown schedules ticks at 0 ms and then every 1000 ms, so
     * the values after each decrement are 4, 3, 2, 1, 0 and -1; the sixth tick, about 5 s in, ends
     * the countdown.
     */
    public int remainingSeconds = 5;

    public CountdownTask(FodPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        ((Activity) playerView.getContext()).runOnUiThread(new CountdownLabelUpdater(this));

        remainingSeconds--;
        if (remainingSeconds < 0) {
            if (playerView.mCallbacks != null) {
                playerView.mCallbacks.onEnded();
            }

            // Cancelling the Timer from inside its own task lets this run finish and schedules no
            // further runs; purge then drops the cancelled task from the timer's queue.
            playerView.mCountdownTimer.cancel();
            playerView.mCountdownTimer.purge();

            playerView.cancelSeekPreview();
        }
    }
}
