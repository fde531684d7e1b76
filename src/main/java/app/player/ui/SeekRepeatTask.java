/*
 * Timer task for a held seek key, scheduled by FodPlayerView.handleSeekKey. Each tick only posts a
 * SeekRepeatUpdater carrying the view and the direction to the UI thread.
 */
package app.player.ui;

import android.app.Activity;

import java.util.TimerTask;

public class SeekRepeatTask extends TimerTask {

    public final FodPlayerView playerView;
    public final boolean forward;

    public SeekRepeatTask(FodPlayerView playerView, boolean forward) {
        this.playerView = playerView;
        this.forward = forward;
    }

    @Override
    public void run() {
        ((Activity) playerView.getContext()).runOnUiThread(new SeekRepeatUpdater(this));
    }
}
