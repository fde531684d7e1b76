/*
 * Background thread that gives itself a Looper and a Handler. It posts one UrlDownloadRunnable,
 * which carries the downloader, panel, url and image key, and keeps looping until that runnable
 * quits the looper.
 */
package app.player.ui;

import android.os.Handler;
import android.os.Looper;

public class DownloadThread extends Thread {

  public final EpisodePanel.ImageDownloader downloader;
  public final EpisodePanel panel;
  public final String url;
  public final String imageKey;

  public DownloadThread(final EpisodePanel.ImageDownloader downloader, final EpisodePanel panel, final String url, final String imageKey) {
    this.downloader = downloader;
    this.panel = panel;
    this.url = url;
    this.imageKey = imageKey;
  }

  public void run() {
    // Looper.prepare must come before new Handler() so the handler binds to this thread's queue;
    // loop() blocks until the looper quits.
    Looper.prepare();
    final Handler handler = new Handler();
    handler.post(new UrlDownloadRunnable(this, handler));
    Looper.loop();
  }

}
