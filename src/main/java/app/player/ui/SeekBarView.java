package app.player.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.player3.VideoInfo;

/**
 * The player's seek bar: the played part (progress), the buffered part (secondary progress) and
 * the ad points as percentages of the bar, a seek head while a seek preview runs (setSeekStart),
 * and above the head a thumbnail of the previewed time (thumbnail files named by the program's
 * thumbnail id and interval) or, on DVR streams, the seconds behind the live end. A touch previews
 * the touched time and lifting the finger reports it as clicked.
 */
public class SeekBarView extends RelativeLayout {

    public interface SeekBarCallbacks {
        void onSeekEnded();
        void onSeekRequested(long seekTime);
        void onSeekCanceled();
        void onStepClicked(boolean forward);
        void onSeekBarClicked(long seekTime);
        void onProgressChanged(float progress);
        void onProgressPreview(float progress);
    }

    public static final int BAR_HEIGHT = 8;
    public static final int THUMBNAIL_WIDTH = 320;
    public static final int THUMBNAIL_HEIGHT = 180;

    public Context context;
    public SeekBarCallbacks callbacks;
    public ThumbnailView thumbnailView;
    public TextView dvrLabel;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public float progress;
    public float secondaryProgress;
    public float seekPosition;
    public boolean isDvr;
    public boolean seeking;
    public boolean paused;
    public boolean seekable = true;
    public boolean playing;
    public boolean focused;
    public boolean thumbnailVisible;
    public Float[] adPoints;
    public boolean adPointVisible;
    public long durationSec;
    public VideoInfo programInfo;

    public SeekBarView(Context context) {
        super(context);
        this.context = context;
        setWillNotDraw(false);

        thumbnailView = new ThumbnailView(context);
        thumbnailView.directory = context.getFilesDir().getPath() + "/thumbnail/";
        thumbnailView.setVisibility(View.INVISIBLE);
        addView(thumbnailView, new LayoutParams(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT));

        dvrLabel = new TextView(context);
        dvrLabel.setTextColor(Color.WHITE);
        dvrLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
        dvrLabel.setVisibility(View.INVISIBLE);
        addView(dvrLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCallbacks(SeekBarCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Percentages (0 to 100) of the played and buffered parts. */
    public void updateProgress(float progress, float secondaryProgress, boolean isDvr) {
        this.progress = progress;
        this.secondaryProgress = secondaryProgress;
        this.isDvr = isDvr;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /** Starts (true) or ends a seek preview; ending it also ends a pause taken while previewing. */
    public void setSeekStart(boolean start) {
        seeking = start;
        if (!start) {
            paused = false;
            dvrLabel.setVisibility(View.INVISIBLE);
        } else {
            seekPosition = progress / 100;
        }
        layoutHeadViews();
        invalidate();
    }

    public boolean isSeeking() {
        return seeking;
    }

    /** Freezes the preview at seekTime (ms). */
    public void pauseAt(long seekTime) {
        paused = true;
        if (durationSec > 0) {
            seekPosition = Math.min(1f, seekTime / (durationSec * 1000f));
        }
        layoutHeadViews();
        invalidate();
    }

    public boolean isPaused() {
        return paused;
    }

    /** Where the seek head stands, 0 to 1 of the bar. */
    public void setSeekPosition(float position) {
        seekPosition = Math.max(0f, Math.min(1f, position));
        layoutHeadViews();
        invalidate();
    }

    public void setSeekable(boolean seekable) {
        this.seekable = seekable;
    }

    public boolean isSeekable() {
        return seekable;
    }

    public void setPlayingState(boolean playing) {
        this.playing = playing;
        invalidate();
    }

    public void setFocusColor(boolean focused) {
        this.focused = focused;
        invalidate();
    }

    /** Ad break positions as percentages of the bar. */
    public void setAdPoint(Float... points) {
        this.adPoints = points;
        invalidate();
    }

    public void setAdPointVisible(boolean visible) {
        this.adPointVisible = visible;
        invalidate();
    }

    /** The thumbnails of a program: its thumbnail id, its length in seconds, seconds a frame. */
    public void setThumbnailSource(String videoKey, long durationSec, int interval) {
        thumbnailView.videoKey = videoKey;
        thumbnailView.interval = interval;
        this.durationSec = durationSec;
    }

    public int getThumbnailInterval() {
        return thumbnailView.getInterval();
    }

    public void setProgramInfo(long durationSec, VideoInfo programInfo) {
        this.durationSec = durationSec;
        this.programInfo = programInfo;
    }

    /** Shows the thumbnail of the given second. */
    public void setThumbnailImage(int seconds) {
        thumbnailView.setThumbnailImage(seconds);
        layoutHeadViews();
    }

    public void setThumbnailVisible(boolean visible) {
        thumbnailVisible = visible;
        thumbnailView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        layoutHeadViews();
    }

    /** Shows how far behind the live end the previewed time is, e.g. "-01:05". */
    public void setDvrSeekTimeLabel(int offsetSeconds) {
        int seconds = Math.max(offsetSeconds, 0);
        dvrLabel.setText(String.format("-%02d:%02d", seconds / 60, seconds % 60));
        dvrLabel.setVisibility(View.VISIBLE);
        layoutHeadViews();
    }

    public void resize(int width, int height) {
        getLayoutParams().width = width;
        getLayoutParams().height = height;
        requestLayout();
    }

    /** Drops the seek preview and its labels; the bar shows playback again. */
    public void reset() {
        seeking = false;
        paused = false;
        seekPosition = 0;
        dvrLabel.setVisibility(View.INVISIBLE);
        setThumbnailVisible(false);
        invalidate();
    }

    /** Playback ended: nothing is previewed or played any more. */
    public void stop() {
        reset();
        playing = false;
        progress = 0;
        secondaryProgress = 0;
        invalidate();
    }

    public final void layoutHeadViews() {
        int barWidth = getWidth();
        int headX = (int) (barWidth * seekPosition);
        thumbnailView.setX(Math.max(0, Math.min(barWidth - THUMBNAIL_WIDTH, headX - THUMBNAIL_WIDTH / 2)));
        thumbnailView.setY(getBarTop() - THUMBNAIL_HEIGHT - 16);
        dvrLabel.setX(Math.max(0, headX - dvrLabel.getWidth() / 2));
        dvrLabel.setY(getBarTop() - dvrLabel.getHeight() - 8);
    }

    public final int getBarTop() {
        return getHeight() / 2 - BAR_HEIGHT / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int top = getBarTop();
        int bottom = top + BAR_HEIGHT;

        paint.setColor(0x66FFFFFF);
        canvas.drawRect(0, top, width, bottom, paint);
        paint.setColor(0xAAFFFFFF);
        canvas.drawRect(0, top, width * secondaryProgress / 100, bottom, paint);
        paint.setColor(focused ? 0xFFFFC400 : 0xFFFFFFFF);
        canvas.drawRect(0, top, width * progress / 100, bottom, paint);

        if (adPointVisible && adPoints != null) {
            paint.setColor(0xFFFFE600);
            for (Float point : adPoints) {
                if (point != null) {
                    float x = width * point / 100;
                    canvas.drawRect(x - 2, top, x + 2, bottom, paint);
                }
            }
        }

        if (seeking) {
            paint.setColor(focused ? 0xFFFFC400 : 0xFFFFFFFF);
            canvas.drawCircle(width * seekPosition, top + BAR_HEIGHT / 2f, BAR_HEIGHT * 1.5f, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutHeadViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!seekable || getWidth() <= 0) {
            return super.onTouchEvent(event);
        }
        float position = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setSeekPosition(position);
                if (callbacks != null) {
                    callbacks.onProgressPreview(position * 100);
                }
                return true;
            case MotionEvent.ACTION_UP:
                setSeekPosition(position);
                if (callbacks != null) {
                    callbacks.onProgressChanged(position * 100);
                    callbacks.onSeekBarClicked((long) (position * durationSec * 1000));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
