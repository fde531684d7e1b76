/*
 * Shows one seek thumbnail at a time, read from PNG files on disk and chosen by playback time and
 * the interval between thumbnails. Files come from directory + videoKey + "/thumbnail<index>.png",
 * so directory must end with a separator. playFirst hands the first entry of items to
 * ItemLauncher.
 */
package app.player.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import launcher.ItemLauncher;

import java.io.FileInputStream;
import java.util.List;

public class ThumbnailView extends RelativeLayout {
  public int interval;
  public String directory;
  public String videoKey;
  public List items;
  public Context context;
  public ImageView image;

  public ThumbnailView(Context context) {
    super(context);

    this.context = context;

    image = new ImageView(this.context);
    image.setPadding(0, 0, 0, 0);
    image.setBackgroundColor(0xFF000000);
    LayoutParams param = new LayoutParams(
      RelativeLayout.LayoutParams.MATCH_PARENT,
      RelativeLayout.LayoutParams.MATCH_PARENT
    );
    image.setAdjustViewBounds(true);
    addView(image, param);
  }

  public void playFirst() {
    if ((items != null) && (items.size() > 0)) {
      ItemLauncher.launch(items.get(0));
      // Not expected to return here
      throw null;
    }
  }

  /**
   * A negative index skips the read; a missing or unreadable file also gives null, which clears
   * the image.
   */
  public final Bitmap loadThumbnail(int index) {
    Bitmap bitmap = null;
    String thumbnailFileName = directory + videoKey + "/thumbnail" + index + ".png";
    try {
      if (index >= 0) {
        FileInputStream in = new FileInputStream(thumbnailFileName);
        try {
          bitmap = BitmapFactoryInstrumentation.decodeStream(in);
        } finally {
          in.close();
        }
      }
    } catch (Exception e) {
    }
    return bitmap;
  }


  public int getInterval() {
    return interval;
  }

  public void setThumbnailImage(int time) {
    // Float division, then floor, then minus one. With interval 10, time 25 gives 2.5, floor 2 and
    // index 1, so thumbnail1.png is shown; any time below 10 gives -1 and a blank image.
    int index = (int)Math.floor((float)time/interval) - 1;
    image.setImageBitmap(loadThumbnail(index));    
  }
}
