/*
 * Applies one auto-repeat seek tick on the UI thread. It reveals the seek bar row, counts the
 * tick, moves the preview one thumbnail interval for ticks 1 to 29 and three intervals from tick
 * 30 on, then refreshes the thumbnail.
 */
package app.player.ui;

import android.view.View;

public class SeekRepeatUpdater implements Runnable {
    public final SeekRepeatTask task;

    public SeekRepeatUpdater(SeekRepeatTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.playerView.seekBarRow.setVisibility(View.VISIBLE);

        task.playerView.mPussingSeekButtonTimeCount = task.playerView.mPussingSeekButtonTimeCount + 1;
        int l = (task.forward == false) ? -1 : 1;
        // With a 300 ms first delay and a 50 ms period, tick 30 lands about 1750 ms after the
        // timer starts; with a 10 s interval, each tick then moves 30 s instead of 10 s.
        if (task.playerView.mPussingSeekButtonTimeCount >= 30) {
            l = (task.forward) ? 3 : -3;
        }
        task.playerView.setSeekPosition(l);

        task.playerView.updateThumbnailFrame((int) task.playerView.mSeekTime);
    }
}
