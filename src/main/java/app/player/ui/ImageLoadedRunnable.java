/*
 * Runs on the panel's UI thread after ImageWriter finishes. It decodes the file for
 * writer.imageKey into the panel's image, and a null bitmap clears it.
 */
package app.player.ui;

public class ImageLoadedRunnable implements Runnable {

  public final ImageWriter writer;

  public ImageLoadedRunnable(final ImageWriter writer) {
    this.writer = writer;
  }

  public void run() {
    EpisodePanel panel = writer.panel;
    panel.image.setImageBitmap(EpisodePanel.loadBitmap(panel, writer.imageKey));
  }

}
