package app.thumbnail;

import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The disk cache of rendered ("cooked") tiles of the video being shown, keyed by frame index.
 * One sink is shared by the app; setupCache opens it, trim empties it.
 */
public final class BitmapSink {

    public static BitmapSink instance;

    public final File directory;
    public final int version;
    public final long maxSize;
    public DiskLruCache cache;

    public BitmapSink(File directory, int version, long maxSize) throws IOException {
        this.directory = directory;
        this.version = version;
        this.maxSize = maxSize;
        this.cache = DiskLruCache.open(directory, version, 1, maxSize);
    }

    public static BitmapSink getInstance() {
        return instance;
    }

    public static synchronized void setupCache(String dir, int version, long maxSize) {
        try {
            instance = new BitmapSink(new File(dir), version, maxSize);
        } catch (IOException e) {
            Log.e("BitmapSink", "setupCache", e);
            instance = null;
        }
    }

    public static String keyOf(int frameIndex) {
        return "tile_" + frameIndex;
    }

    /** Stores the tile of frameIndex as PNG, replacing an earlier one. */
    public synchronized void putTile(int frameIndex, Bitmap bitmap) {
        DiskLruCache.Editor editor = null;
        try {
            editor = cache.edit(keyOf(frameIndex));
            if (editor == null) return;
            try (OutputStream out = new FileOutputStream(editor.getFile(0))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            editor.commit();
        } catch (IOException e) {
            Log.w("BitmapSink", "putTile " + frameIndex, e);
        } finally {
            if (editor != null) editor.abortUnlessCommitted();
        }
    }

    /** Drops every stored tile. */
    public synchronized void trim() {
        try {
            cache.delete();
            cache = DiskLruCache.open(directory, version, 1, maxSize);
        } catch (IOException e) {
            Log.w("BitmapSink", "trim", e);
        }
    }
}
