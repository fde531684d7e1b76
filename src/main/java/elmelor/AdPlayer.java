/*
 * Wraps one ExoPlayer in a PlayerView without on-screen controls and passes the player's events on
 * to the caller. The player and view are built together in the constructor and stay in use until
 * release. Each playAtPosition call replaces the previous media and callback, and resets the
 * started flag so that onStarted fires once per call. The attach listener and the player listener
 * read the listener fields when an event arrives, so those fields can be set at any time before
 * it.
 */
package elmelor;

import android.content.Context;
import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

/**
 * Plays a stream with its ads stitched in (the SSAI manifest) in its own view. The view must be
 * attached before playback starts: the OnReadyListener hears when it is. playAtSeconds and
 * playAtPosition start the URL at an offset in seconds or milliseconds, and the AdCallback hears
 * when playback starts, ends or fails.
 */
public class AdPlayer {
    public interface OnReadyListener {
        void onReady();
    }

    public interface AdCallback {
        void onStarted();

        void onCompleted();

        void onError(Throwable th);
    }

    public final Context context;
    public final PlayerView playerView;
    public final ExoPlayer player;
    private OnReadyListener onReadyListener;
    private AdCallback adCallback;
    /**
     * Set on the first switch to playing after each playAtPosition, so a later pause and resume
     * doesn't report onStarted again.
     */
    private boolean started;

    public AdPlayer(Context context) {
        this.context = context;
        playerView = new PlayerView(context);
        playerView.setUseController(false);
        player = new ExoPlayer.Builder(context).build();
        playerView.setPlayer(player);
        player.addListener(playerListener);
        // Runs on every attach, not only the first, so onReady is heard again whenever the view is
        // added back to a window.
        playerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (onReadyListener != null) {
                    onReadyListener.onReady();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getAdView() {
        return playerView;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public void setOnReadyListener(OnReadyListener listener) {
        this.onReadyListener = listener;
    }

    public void playAtSeconds(String url, double seconds, boolean play, AdCallback callback) {
        // Truncated to whole milliseconds: 12.3456 s becomes 12345 ms.
        playAtPosition(url, (long) (seconds * 1000), play, callback);
    }

    public void playAtPosition(String url, long positionMs, boolean play, AdCallback callback) {
        adCallback = callback;
        started = false;
        player.stop();
        // A negative offset starts at the beginning: -500 ms becomes 0.
        player.setMediaItem(MediaItem.fromUri(url), Math.max(positionMs, 0L));
        player.prepare();
        // With play false, the item is prepared and held paused at the offset; onStarted waits
        // until playback is switched on.
        player.setPlayWhenReady(play);
    }

    public void release() {
        // The listener is removed first, so the callback hears nothing from the release itself;
        // the player can't be used again afterwards.
        player.removeListener(playerListener);
        player.release();
    }

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (isPlaying && !started) {
                started = true;
                if (adCallback != null) {
                    adCallback.onStarted();
                }
            }
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            // Not gated on started, so onCompleted is reported even when the item ended without
            // onStarted having fired.
            if (state == Player.STATE_ENDED && adCallback != null) {
                adCallback.onCompleted();
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // Errors reach the callback whether or not playback had started.
            if (adCallback != null) {
                adCallback.onError(error);
            }
        }
    };
}
