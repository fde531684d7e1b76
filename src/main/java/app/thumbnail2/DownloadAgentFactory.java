/*
 * Downloads thumbnail images over HTTP into a stream supplied by ThumbnailStore. createDownload
 * returns a Writer that runs download for one URI and turns any failure into false. download must
 * run off the main thread. It rejects non-200 responses and oversized declared content, then
 * copies the body in fixed-size chunks. The connection is always disconnected, but the output
 * stream is left open for its owner.
 */
package app.thumbnail2;

import android.os.Looper;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.thumbnail.ThumbnailStore;

public class DownloadAgentFactory implements ThumbnailStore.Loader {
    private static final int    BUF_SIZE                = 8 * 1024;
    /**
     * 10 MiB, which is 10,485,760 bytes.
     */
    private static final long   DOWNLOAD_CONTENT_LIMIT  = 10 * 1024 * 1024;

    public static DownloadAgentFactory create() {
        return new DownloadAgentFactory();
    }

    // Thumbnail Loader
    @Override
    public ThumbnailStore.Writer createDownload(final String uri) {
        return new ThumbnailStore.Writer() {
            @Override
            public boolean write(OutputStream outputStream) {
                try {
                    // Main-thread, HTTP and size errors all throw inside download, so they are
                    // logged here and end as false.
                    return DownloadAgentFactory.this.download(uri, outputStream);
                } catch (Exception e) {
                    Log.w("DownloadAgentFactory", "downloadTo", e);
                    return false;
                }
            }
        };
    }

    public final boolean download(String path, OutputStream outputStream) throws IOException {
        // Blocking network I/O is refused on the main thread, and the exception throws before any
        // connection is opened.
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException();
        Log.i("DownloadAgentFactory", "start download: " + path);
        URL url = new URL(path);
        // The connection is wrapped by the New Relic instrumentation before use, and the cast
        // assumes the URL is HTTP or HTTPS.
        HttpURLConnection connect = (HttpURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());
        try {
            connect.setRequestMethod("GET");
            connect.connect();
            // Only status 200 is accepted; for example a 204 or 404 throws an IOException with the
            // code and message.
            if (connect.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException(String.format("HTTP %s %s", connect.getResponseCode(), connect.getResponseMessage()));
            checkContentLength(connect);
            try (InputStream inputStream = connect.getInputStream()) {
                int len;
                byte[] buf = new byte[BUF_SIZE];
                // read returns -1 at end of stream, and each chunk, up to 8 KiB, is written as
                // soon as it arrives.
                while (-1 != (len = inputStream.read(buf, 0, buf.length)))
                    outputStream.write(buf, 0, len);
            }
        } finally {
            connect.disconnect();
        }
        Log.i("DownloadAgentFactory", "end download: " + path);
        // download either returns true or throws; it never returns false itself.
        return true;
    }

    public static void checkContentLength(HttpURLConnection connect) {
        // getContentLength gives -1 when the header is missing, so a response without a length
        // passes the check.
        long len = connect.getContentLength();
        // Example: a declared 12,000,000 bytes exceeds 10,485,760 and throws before the body is
        // read.
        if (DOWNLOAD_CONTENT_LIMIT < len)
            throw new RuntimeException("Too large content: " + len);
    }
}
