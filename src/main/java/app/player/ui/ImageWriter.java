/*
 * Copies a downloaded stream into imageDirectory as the next-episode PNG for imageKey. It then
 * posts ImageLoadedRunnable to the panel so the file is shown on the UI thread.
 */
package app.player.ui;

import java.io.FileOutputStream;
import java.io.InputStream;

public class ImageWriter implements Runnable {

  public final EpisodePanel panel;
  public final String imageKey;
  public final InputStream stream;

  public ImageWriter(final EpisodePanel panel, final String imageKey, final InputStream stream) {
    this.panel = panel;
    this.imageKey = imageKey;
    this.stream = stream;
  }

  public void run() {
    try {
      final FileOutputStream output = new FileOutputStream(this.panel.imageDirectory + "/next_episode_image_" + this.imageKey + ".png");
      try {
        final byte[] buffer = new byte[8192];
        int bytesRead;
        // read returns -1 at the end of the stream, which ends the loop; each pass writes only the
        // bytes actually read.
        while ((bytesRead = this.stream.read(buffer)) > 0) {
          output.write(buffer, 0, bytesRead);
        }
        output.flush();
      } catch (final Exception e) {
        // Do nothing.
      } finally {
        try { this.stream.close(); } catch (final Exception ignored) { }
        output.close();
        // Posted even when the copy failed part way, so the panel loads whatever was written. If
        // the output file can't be created, the outer catch means nothing is posted.
        this.panel.post(new ImageLoadedRunnable(this));
      }
    } catch (final Exception ignored) {
      // Do nothing.
    }
  }

}
