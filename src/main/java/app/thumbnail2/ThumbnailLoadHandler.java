/*
 * Loads thumbnails by index on one shared background thread. Each instance posts messages whose
 * what field is the index. handleMessage downloads the image into ThumbnailStore and calls
 * onImageLoaded on that background thread. Subclasses give each index a store key and react to
 * loads. activeMessage marks the index being handled, so scheduling skips it.
 */
package app.thumbnail2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import app.thumbnail.ThumbnailStore;

public abstract class ThumbnailLoadHandler implements Handler.Callback {

    public final static HandlerThread handlerThread;
    public volatile int activeMessage;

    static {
        // The thread is started once when the class loads, and all instances share it. Each
        // instance's Handler is bound to it, so loads run one at a time.
        handlerThread = new HandlerThread("DownloadHandler", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
    }
    public final Handler handler;

    public ThumbnailLoadHandler() {
        // -1 means no message is being handled.
        this.activeMessage = -1;
        this.handler = new Handler(handlerThread.getLooper(), this);
    }

    public void reloadIfQueued(int index) {
        // This only moves an index that is already queued to the front; it never adds a new one.
        if (this.handler.hasMessages(index))
            schedule(index, true);
    }
    public boolean load(int index) {
        return loadImage(index, null);
    }
    public void schedule(int index, boolean inHead) {
        // An index that is being handled right now is not queued again.
        if (this.activeMessage == index)
            return;
        if (inHead) {
            // The queued copy is removed first so that, after moving to the front, the index stays
            // in the queue only once.
            this.handler.removeMessages(index);
            this.handler.sendMessageAtFrontOfQueue(this.handler.obtainMessage(index));
        } else if (!this.handler.hasMessages(index))
            this.handler.sendEmptyMessage(index);
    }

    /**
     * A null loader reads only from the cache; a non-null loader may download. This returns false
     * when the store has not been created yet.
     */
    public final boolean loadImage(int index, ThumbnailStore.Loader loader) {
        final ThumbnailStore thumbnailStore = ThumbnailStore.getInstance();
        if (null == thumbnailStore)
            return false;
        String key = keyFor(index);
        if (null == loader)
            return thumbnailStore.loadCached(key);
        if (thumbnailStore.loadWith(key, loader))
            return true;
        Log.e("DownloadHandler", "failed to load image " + key);
        return false;
    }

    // Handler.Callback
    @Override
    public boolean handleMessage(Message msg) {
        final int index = msg.what;
        try {
            this.activeMessage = index;
            // A new DownloadAgentFactory is created for each message, and onImageLoaded runs only
            // after a load succeeds.
            if (loadImage(index, DownloadAgentFactory.create()))
                onImageLoaded(index);
        } catch (Exception e) {
            Log.e("DownloadHandler", "catch and ignore: ", e);
        } finally {
            // Cleared in finally so that the index can be scheduled again even after an exception.
            this.activeMessage = -1;
        }
        // Returning true marks the message as handled, even when the load failed.
        return true;
    }

    public abstract void onImageLoaded(int index);
    public abstract String keyFor(int index);

}
