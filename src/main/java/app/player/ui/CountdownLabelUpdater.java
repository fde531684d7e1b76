/*
 * Runs on the UI thread and copies a countdown task's remaining seconds into the next-episode
 * panel's label, showing zero instead of any negative value.
 */
package app.player.ui;

public class CountdownLabelUpdater implements Runnable {
    public final CountdownTask task;

    public CountdownLabelUpdater(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        CountdownTask c = task;
        // The field is read when this runnable executes, not when it was posted, so it can already
        // hold the timer thread's later decrement; a -1 is shown as 0.
        int value = c.remainingSeconds;
        if (value < 0) {
            value = 0;
        }
        c.playerView.nextEpisodeView.setCountDownLabel(value);
    }
}
