/*
 * Immutable value for one thumbnail: its index, file path, load flag and bitmap. An index of -1
 * makes getPath return an empty string, which ThumbnailViewHolder.loadBitmap treats as no image.
 */
package ui.thumbnail;

import android.graphics.Bitmap;

public class Thumbnail {
    public final int index;
    public final String path;
    public final boolean loaded;
    public final Bitmap bitmap;

    public Thumbnail(int index, String path, boolean loaded, Bitmap bitmap) {
        super();
        this.index = index;
        this.path = path;
        this.loaded = loaded;
        this.bitmap = bitmap;
    }

    public String getPath() {
        return this.index == -1 ? "" : this.path;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public boolean isLoaded() {
        return this.loaded;
    }
}
