/*
 * Wraps an LruCache of Bitmaps keyed by string and can reject a bitmap whose pixel count exceeds
 * maxPixels before it is stored.
 */
package app.thumbnail;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Retrieves and stores ARGB_4444 Bitmaps from/to memory
 */
public class BitmapMemoryCache {
    public LruCache<String, Bitmap> cache;
    /**
     * Null turns the size check off; otherwise width*height must not exceed it, or put throws
     * BitmapSizeException.
     */
    public Long maxPixels = null;

    public BitmapMemoryCache(int maxSize) {
        // LruCache's default sizeOf is 1, so maxSize counts entries, not bytes.
        cache = new LruCache<>(maxSize);
    }

    public void checkBitmapSize(Bitmap bitmap) {
        if (maxPixels != null && bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // Multiplies as long so large sizes don't overflow int; e.g. 50000x50000 is 2.5e9,
            // past the int range.
            if (maxPixels < width * (long) height) {
                throw new BitmapSizeException(width, height);
            }
        }
    }

    public Bitmap get(String key) {
        // cache is a public field; if it is set to null, get returns null and put stores nothing.
        if (cache == null) return null;
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (cache == null) return;
        if (bitmap == null) return;

        checkBitmapSize(bitmap);
        cache.put(key, bitmap);
    }

    public static class BitmapSizeException extends IllegalArgumentException {
        public BitmapSizeException(int width, int height) {
            super("Bitmap size: " + String.format("(%d, %d)", width, height));
        }
    }
}
