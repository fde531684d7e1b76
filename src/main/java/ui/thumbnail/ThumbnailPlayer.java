package ui.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;

import app.player3.VideoInfo;

/**
 * The seek thumbnails of one program for SeekBarGridView: one frame every interval seconds
 * (VideoInfo.frameRate, the thumbnail interval) over the program's length, read from the files
 * the player keeps under filesDir/thumbnail/<thumbnail id>/thumbnail<i>.png (the layout
 * ThumbnailView reads). It keeps the selected frame: indexAt, getPreviousIndex and getNextIndex
 * move it, getPosition gives its time in ms.
 */
public class ThumbnailPlayer {
    public final String directory;
    public final int interval;
    public final ArrayList<Thumbnail> thumbnails = new ArrayList<Thumbnail>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public int currentIndex;
    public volatile boolean released;

    public ThumbnailPlayer(Context context, long durationMillis, VideoInfo videoInfo) {
        this.interval = videoInfo.frameRate > 0 ? videoInfo.frameRate : 10;
        this.directory = context.getFilesDir().getPath() + "/thumbnail/" + videoInfo.mediaId + "/";
        int count = (int) (durationMillis / 1000 / interval);
        for (int i = 0; i < count; i++) {
            thumbnails.add(new Thumbnail(i, directory + "thumbnail" + i + ".png", false, null));
        }
    }

    public ArrayList<Thumbnail> getThumbnails() {
        return thumbnails;
    }

    /** The files are already on disk: the view holders decode them as they bind. */
    public boolean isReady() {
        return new File(directory).isDirectory();
    }

    public void startPreparing() {
        currentIndex = 0;
    }

    /** Decodes the frames on a worker thread and hands each to the list on the main thread. */
    public void startLoading() {
        currentIndex = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < thumbnails.size() && !released; i++) {
                    final Thumbnail old = thumbnails.get(i);
                    final Bitmap bitmap = BitmapFactory.decodeFile(old.path);
                    if (bitmap == null) {
                        continue;
                    }
                    final int index = i;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!released) {
                                thumbnails.set(index, new Thumbnail(old.index, old.path, true, bitmap));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public boolean isEmpty() {
        return thumbnails.isEmpty();
    }

    public int getInterval() {
        return interval;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Selects the frame shown at position (ms). */
    public int indexAt(long position) {
        currentIndex = Math.max(0, Math.min(thumbnails.size() - 1, (int) (position / 1000 / interval)));
        return currentIndex;
    }

    public int getPreviousIndex() {
        currentIndex = Math.max(0, currentIndex - 1);
        return currentIndex;
    }

    public int getNextIndex() {
        currentIndex = Math.max(0, Math.min(thumbnails.size() - 1, currentIndex + 1));
        return currentIndex;
    }

    /** The time of the selected frame in ms. */
    public long getPosition() {
        return (long) currentIndex * interval * 1000;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
