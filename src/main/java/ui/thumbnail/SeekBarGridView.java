/*
 * Horizontal leanback grid of video thumbnails used for seeking. setup builds a ThumbnailPlayer
 * from a duration and video info, binds its thumbnail list through a ThumbnailAdapter, and starts
 * loading or preparing it. showAt makes the grid visible, focuses it and highlights the thumbnail
 * for a playback position. Key presses then move the highlight or hide the grid and report through
 * SeekBarCallbacks. The key handling and unhighlightCurrent need setup and
 * setSeekBarThumbnailGridViewCallbacks to have been called before the grid takes focus.
 */
package ui.thumbnail;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.HorizontalGridView;

import app.player3.VideoInfo;

public class SeekBarGridView extends HorizontalGridView {
    public ThumbnailPlayer player;
    public SeekBarCallbacks callbacks;

    public SeekBarGridView(Context context) {
        super(context);
        // The listener is installed at construction, so it receives keys even before setup.
        initKeyListener();
    }

    public void release() {
        ThumbnailPlayer thumbnailPlayer = this.player;
        // Before setup there is no player, and release does nothing.
        if (thumbnailPlayer != null) {
            thumbnailPlayer.release();
        }
    }

    public void hideView() {
        // post queues the hide on the view's UI thread, so the change runs after pending view work
        // even when the call comes from another thread.
        post(new Runnable() {
            @Override
            public void run() {
                SeekBarGridView.this.setVisibility(View.INVISIBLE);
            }
        });
    }

    public final void initKeyListener() {
        setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only key-down events act, so each press fires one action. Other actions return
                // false and reach other handlers.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Branches: the first pair hides the grid and calls onBack. The next hides it and
                // reports the player's position to onDown. The next two move the highlight back or
                // forward, telling onSideFocus the direction. The last hides the grid and passes
                // the position to onSelect. Unlisted keys return false.
                switch (keyCode) {
                    case 4:
                    case 86:
                        SeekBarGridView.this.setVisibility(View.INVISIBLE);
                        callbacks.onBack();
                        return true;
                    case 20:
                        SeekBarGridView.this.setVisibility(View.INVISIBLE);
                        callbacks.onDown(player.getPosition());
                        return true;
                    case 21:
                        // The old cell is cleared first, using the player's current index, before
                        // the neighbouring index is highlighted.
                        SeekBarGridView.this.unhighlightCurrent();
                        highlightPosition(player.getPreviousIndex());
                        callbacks.onSideFocus(false);
                        return true;
                    case 22:
                        SeekBarGridView.this.unhighlightCurrent();
                        highlightPosition(player.getNextIndex());
                        callbacks.onSideFocus(true);
                        return true;
                    case 23:
                        SeekBarGridView.this.setVisibility(View.INVISIBLE);
                        callbacks.onSelect(player.getPosition());
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public boolean isEmpty() {
        ThumbnailPlayer thumbnailPlayer = this.player;
        // With no player yet, the grid counts as empty.
        return thumbnailPlayer == null || thumbnailPlayer.isEmpty();
    }

    public int getInterval() {
        ThumbnailPlayer thumbnailPlayer = this.player;
        // Without a player the interval is 0.
        return thumbnailPlayer != null ? thumbnailPlayer.getInterval() : 0;
    }

    public void setup(long durationMillis, VideoInfo videoInfo) {
        ThumbnailPlayer thumbnailPlayer;

        // Each call builds a fresh player and adapter, replacing any from an earlier call.
        thumbnailPlayer = new ThumbnailPlayer(getContext(), durationMillis, videoInfo);
        this.player = thumbnailPlayer;
        this.setAdapter(new ThumbnailAdapter(thumbnailPlayer.getThumbnails()));
        // A ready player starts preparing; otherwise it starts loading.
        if (thumbnailPlayer.isReady()) {
            thumbnailPlayer.startPreparing();
        } else {
            thumbnailPlayer.startLoading();
        }

    }

    public final void highlightPosition(int index) {
        // Scrolling first gives the target row a chance to be laid out.
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out yet, and the
        // highlight is then skipped.
        scrollToPosition(index);
        ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder)(findViewHolderForAdapterPosition(index));
        if (thumbnailViewHolder == null) {
        } else {
            thumbnailViewHolder.highlight();
        }
    }

    public void showAt(long position) {
        ThumbnailPlayer thumbnailPlayer = this.player;
        // showAt does nothing when there is no player or the player has been released.
        if (thumbnailPlayer != null && !thumbnailPlayer.isReleased()) {
            this.unhighlightCurrent();
            this.setVisibility(View.VISIBLE);
            this.requestFocus();
            // indexAt turns the playback position into the thumbnail index that gets highlighted.
            this.highlightPosition(thumbnailPlayer.indexAt(position));
        }
    }

    public final void unhighlightCurrent() {
        ThumbnailPlayer thumbnailPlayer = this.player;
        // The holder is null when the current row is off screen, so nothing is cleared.
        ThumbnailViewHolder currentThumbnailViewHolder = (ThumbnailViewHolder)(this.findViewHolderForAdapterPosition(thumbnailPlayer.getCurrentIndex()));
        if (currentThumbnailViewHolder == null) {
        } else {
            currentThumbnailViewHolder.unhighlight();
        }
    }

    public void setSeekBarThumbnailGridViewCallbacks(SeekBarCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * onSelect and onDown receive player.getPosition(). onSideFocus gets true for the forward
     * branch and false for the backward one.
     */
    public interface SeekBarCallbacks {
        void onSelect(long index);
        void onBack();
        void onSideFocus(boolean next);
        void onDown(long p0);
    }

}
