/*
 * Sets up the disk caches for thumbnails under the app's files directory and trims the shared
 * bitmap cache. Both cache setups get the app's version code. The Context is stored as the
 * application context so that no shorter-lived context is held.
 */
package app.thumbnail2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

import app.thumbnail.BitmapSink;
import app.thumbnail.ThumbnailStore;

public class ThumbnailCache {
    public boolean cookedEnabled, rawEnabled;
    @SuppressWarnings("FieldCanBeLocal")
    public final Context context;

    public ThumbnailCache(Context context) {
        this.rawEnabled = this.cookedEnabled = true;
        this.context = context.getApplicationContext();
    }

    public static void trimGlobalCache() {
        BitmapSink bitmapSink = BitmapSink.getInstance();
        // getInstance may return null, and in that case there is nothing to trim.
        if (null != bitmapSink)
            bitmapSink.trim();
    }

    // The raw cache is always set up; the cooked one only when enabled.
    public void prune() {
        final String folderName = "thumbnail";
        File thumbnailFolder = new File(this.context.getFilesDir(), folderName);
        int cacheVerCode = getVersionCode();
        // 128 MiB, which is 134,217,728 bytes, under files/thumbnail/raw.
        ThumbnailStore.setupCache(new File(thumbnailFolder, "raw").toString(), cacheVerCode, 128 * 1024 * 1024);
        if (this.cookedEnabled)
            BitmapSink.setupCache(new File(thumbnailFolder, "cooked").toString(), cacheVerCode, 70 * 1024 * 1024);
    }

    public final int getVersionCode() {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
