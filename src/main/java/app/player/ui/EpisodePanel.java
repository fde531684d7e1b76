/*
 * Shows the next episode's card: a title line used as a countdown, an image and a subtitle.
 * buildLayout must run before showEpisode, setCountDownLabel or setZoom, since those use the views
 * it creates. showEpisode starts a download chain: ImageDownloader starts a DownloadThread, and
 * its UrlDownloadRunnable opens the URL and calls writeImage. ImageWriter then copies the stream
 * into imageDirectory on another thread and posts ImageLoadedRunnable, which reads the file back
 * through loadBitmap and sets it on image on the UI thread.
 */
package app.player.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import app.ids.StringIds;
import jp.co.dorneren.fodviewer.tv.model.host.AppHostKt;
import app.player3.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class EpisodePanel extends RelativeLayout {
  public String imageDirectory;
  public ImageView image;
  public TextView titleView;
  public TextView subtitleView;
  /**
   * Counter for view ids. buildLayout takes three ids, 1, 2 and 3 on the first call, and the
   * counter is never reset, so a rebuild gets 4, 5 and 6.
   */
  public int nextId = 1;
  public Context context;

  public final int nextId() {
    return nextId++;
  }

  public EpisodePanel(Context context) {
    super(context);

    this.context = context;
  }

  /**
   * Static bridges that let the runnables reach the instance methods.
   */
  public static Bitmap loadBitmap(EpisodePanel panel, String videoKey) {
    return panel.loadImageFile(videoKey);
  }

  public static void writeImage(EpisodePanel panel, String videoKey, InputStream urlStream) {
    panel.writeImageAsync(videoKey, urlStream);
  }

  public void buildLayout() {
    // Clears earlier children so a repeated call doesn't stack views.
    this.removeAllViews();
    
    this.setFocusable(true);

    titleView = new TextView(context);
    titleView.setId(nextId());
    titleView.setSingleLine(true);
    titleView.setBackgroundColor(0);
    titleView.setTextColor(Color.WHITE);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
    titleView.setMaxLines(1);
    titleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
    titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    LayoutParams param1 = new LayoutParams(
      540,
      27
    );
    param1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    addView(titleView, param1);

    image = new ImageView(context);
    image.setId(nextId());
    image.setPadding(0, 0, 0, 0);
    image.setBackgroundColor(0xFF000000);
    image.setAdjustViewBounds(true);
    LayoutParams param3 = new LayoutParams(
      540,
      302
    );
    // The 20 px margins above and below the image separate it from the title and the subtitle.
    param3.setMargins(0, 20, 0, 20);
    param3.addRule(RelativeLayout.BELOW, titleView.getId());
    addView(image, param3);

    subtitleView = new TextView(context);
    subtitleView.setId(nextId());
    subtitleView.setSingleLine(true);
    subtitleView.setBackgroundColor(0);
    subtitleView.setTextColor(Color.WHITE);
    subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
    subtitleView.setMaxLines(1);
    subtitleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
    subtitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    LayoutParams param2 = new LayoutParams(
      540,
      27
    );
    param2.addRule(RelativeLayout.BELOW, image.getId());
    addView(subtitleView, param2);

    // Zoom scales the image to 1.2 about its centre, so 540×302 becomes 648×362.4. That is about
    // 30 px more at top and bottom, past the 20 px margin, so the title is raised to draw above
    // the zoomed image.
    titleView.bringToFront();
  }


  public void downloadImage(String videoKey, String nextVideoKey) { 
    // The first four characters key both the URL and the file name written later; a videoKey
    // shorter than four characters throws here.
    String episodeKey = videoKey.substring(0, 4);
  
    imageDirectory = context.getFilesDir().getAbsolutePath() + "/player_recommendimages/";
    File imageDir = new File(imageDirectory);
    // The directory is emptied and recreated on every call, so only the latest download stays on
    // disk.
    if (imageDir.exists()) {
      deleteRecursive(imageDir);
    }
    imageDir.mkdirs();
  
    File imageFile = new File(imageDirectory + "/next_episode_image_" + videoKey + ".png");
  
    if (!imageFile.exists()) {    
      // The URL comes from a format resource filled with episodeKey, videoKey and nextVideoKey,
      // then passed through appHost.
      String imagePath = AppHostKt.appHost(getResources().getString(
        StringIds.next_episode_image_url,
        episodeKey,
        videoKey,
        nextVideoKey
      ));
      // The constructor starts the download thread; the object itself isn't kept here.
      new ImageDownloader(imagePath, episodeKey);
    }
  }

  /**
   * Deletes depth first, children before their directory, because File.delete fails on a non-empty
   * directory. A missing path returns at once.
   */
  public static void deleteRecursive(File fileOrDirectory) {
    if (fileOrDirectory.exists() == false)  return;
    if (fileOrDirectory.isFile())     fileOrDirectory.delete();
    if (fileOrDirectory.isDirectory()) {
      for (File child : fileOrDirectory.listFiles()) deleteRecursive(child);
      fileOrDirectory.delete();
    }
  }

  public class ImageDownloader {
    /**
     * Read by UrlDownloadRunnable before it opens the URL; true makes it return without
     * downloading.
     */
    public boolean cancelled = false;

    public ImageDownloader(String url, String episodeKey) {
      try {
        new DownloadThread(this, EpisodePanel.this, url, episodeKey).start();
      } catch (Exception e) {
        // If the thread fails to start, the failure is logged and the panel keeps its current
        // image.
        Logger.error("FODPlayer", "Exception: " + e.toString());
      }
    }

    public static boolean isCancelled(ImageDownloader downloader) {
      return downloader.cancelled;
    }
  }

  /**
   * Returns null on any failure, including a missing file or undecodable data; ImageLoadedRunnable
   * then sets that null, which clears the image. If imageDirectory was never set, the path begins
   * with "null" and the result is null.
   */
  public final Bitmap loadImageFile(String videoKey) {
    Bitmap bitmap = null;
    String imageFileName = imageDirectory + "/next_episode_image_" + videoKey + ".png";
    try (FileInputStream in = new FileInputStream(imageFileName)) {
      bitmap = BitmapFactoryInstrumentation.decodeStream(in);
    } catch (Exception e) {
    }
    return bitmap;
  }

  public void showEpisode(String title, String videoKey, String nextVideoKey) {
    subtitleView.setText(title);
    downloadImage(videoKey, nextVideoKey);
  }

  public final void writeImageAsync(final String videoKey, final InputStream urlStream) {
    // The copy runs on its own thread, so writeImage returns at once and UrlDownloadRunnable goes
    // on to quit its looper while the copy continues.
    Thread thread = new Thread(new ImageWriter(this, videoKey, urlStream));
    thread.start();      
  }


  public void setCountDownLabel(int count) {
    // A fixed label with the remaining seconds inserted, shown in the title line.
    titleView.setText("\u6b21\u306e\u30a8\u30d4\u30bd\u30fc\u30c9\u3078 " + count + "\u79d2");
  }

  public void setZoom(boolean zoom) {
    if (zoom) {
      // Pivots at 0.5 of the view's own size, so it scales about the centre. fillAfter holds the
      // 1.2 scale after the 100 ms run until clearAnimation resets it.
      Animation animation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      animation.setFillAfter(true);
      animation.setDuration(100);
      image.startAnimation(animation);
    } else {
      image.clearAnimation();
    }
  }
}
