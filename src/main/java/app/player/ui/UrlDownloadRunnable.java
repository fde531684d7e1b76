/*
 * Runs on a DownloadThread's looper. Unless its downloader is cancelled, it opens the thread's
 * URL, hands the stream to EpisodePanel.writeImage, and quits the looper so the thread can end.
 */
package app.player.ui;

import android.os.Handler;
import android.os.Looper;

import app.player3.Logger;

import java.net.URL;

public class UrlDownloadRunnable implements Runnable {

  public final DownloadThread thread;
  public final Handler handler;

  public UrlDownloadRunnable(final DownloadThread thread, final Handler handler) {
    this.thread = thread;
    this.handler = handler;
  }

  public void run() {
    if (EpisodePanel.ImageDownloader.isCancelled(this.thread.downloader)) {
      return;
    }
    try {
      // A malformed URL is logged by the outer catch; a failure to open the stream is dropped by
      // the inner one.
      final URL url = new URL(this.thread.url);
      try {
        EpisodePanel.writeImage(this.thread.panel, this.thread.imageKey, url.openStream());
      } catch (final Exception ignored) {
        // Do nothing.
      }
    } catch (final Exception e) {
      Logger.error("FODPlayer", "Exception: " + e.toString());
    } finally {
      // Quitting ends Looper.loop in DownloadThread.run so that thread finishes; this block runs
      // on success and on a logged failure alike.
      this.handler.removeCallbacks(this);
      Looper.myLooper().quit();
    }

  }

}
