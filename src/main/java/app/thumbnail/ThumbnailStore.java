package app.thumbnail;

import android.util.Log;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The disk cache of downloaded ("raw") thumbnail sheet files, keyed by their URL. One store is
 * shared by the app; setupCache opens it.
 */
public final class ThumbnailStore {

    /** Makes the download of one URL. */
    public interface Loader {
        Writer createDownload(String uri);
    }

    /** Writes one download into the cache's file; false means it failed and nothing is kept. */
    public interface Writer {
        boolean write(OutputStream outputStream);
    }

    public static ThumbnailStore instance;

    public final DiskLruCache cache;

    public ThumbnailStore(DiskLruCache cache) {
        this.cache = cache;
    }

    public static ThumbnailStore getInstance() {
        return instance;
    }

    /**
     * Opens the store in dir. A new version drops what an older one wrote. Failing to open leaves
     * the app without a store.
     */
    public static synchronized void setupCache(String dir, int version, long maxSize) {
        try {
            instance = new ThumbnailStore(DiskLruCache.open(new File(dir), version, 1, maxSize));
        } catch (IOException e) {
            Log.e("ThumbnailStore", "setupCache", e);
            instance = null;
        }
    }

    /** The cache key of a URL: the cache takes only [a-z0-9_-], so the URL's MD5 in hex. */
    public static String keyOf(String uri) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(uri.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The cached entry of uri (stream 0 is the file), or null when it is not in the cache. The caller closes it. */
    public DiskLruCache.Snapshot getSnapshot(String uri) throws IOException {
        return cache.get(keyOf(uri));
    }

    /** Whether uri is in the cache; nothing is downloaded. */
    public boolean loadCached(String uri) {
        try (DiskLruCache.Snapshot snapshot = getSnapshot(uri)) {
            return snapshot != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Whether uri is in the cache, downloading it with loader first when it is not. A failed
     * download is dropped.
     */
    public boolean loadWith(String uri, Loader loader) {
        if (loadCached(uri)) return true;
        DiskLruCache.Editor editor = null;
        try {
            editor = cache.edit(keyOf(uri));
            // Another thread is writing this entry.
            if (editor == null) return false;
            boolean written;
            try (OutputStream out = editor.newOutputStream(0)) {
                written = loader.createDownload(uri).write(out);
            }
            if (written) editor.commit();
            return written;
        } catch (IOException e) {
            Log.w("ThumbnailStore", "loadWith " + uri, e);
            return false;
        } finally {
            if (editor != null) editor.abortUnlessCommitted();
        }
    }
}
