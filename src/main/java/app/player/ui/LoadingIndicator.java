/*
 * Dimmed overlay with a centred spinner image that turns in 45° steps while visible. createSpinner
 * must run before setVisible, which uses the spinner it creates. setVisible(true) starts a Timer
 * whose ticks move to the UI thread and rebuild the spinner's image matrix. If the spinner hasn't
 * been measured yet, it waits for the first layout and retries. setVisible(false) and detaching
 * from the window cancel the timer and reset the angle.
 */
package app.player.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.player3.Logger;
import app.player3.PlayerUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingIndicator extends RelativeLayout {
  /**
   * Side of the box the spinner is scaled into, from PlayerUtil.dpToPx for 100. The image uses 3/5
   * of it in integer math, so 300 gives 180.
   */
  public int size;
  /**
   * Current angle in degrees. It steps by 45 and wraps to 0 at 360, giving eight steps per turn.
   */
  public int rotation;
  public Activity activity;
  public ImageView spinner;
  public Context context;
  /**
   * Null when no animation runs; a cancelled Timer can't be scheduled again, so a new one is made
   * each time.
   */
  public Timer timer;

  public LoadingIndicator(Context context) {
    super(context);

    this.context = context;

    activity = (Activity)getContext();

    size = PlayerUtil.dpToPx(this.context, 100);
  }

  public void createSpinner() {
    // Half-transparent black behind the spinner.
    setBackgroundColor(0x88000000);

    spinner = new ImageView(context);
    // The MATRIX scale type lets the image matrix alone set the scale, rotation and position.
    spinner.setScaleType(ImageView.ScaleType.MATRIX);
    int imageResId = getResources().getIdentifier(
      "player_loading",
      "drawable",
      context.getPackageName()
    );
    spinner.setImageResource(imageResId);

    RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(
      RelativeLayout.LayoutParams.WRAP_CONTENT,
      RelativeLayout.LayoutParams.WRAP_CONTENT
    );
    imgLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    spinner.setLayoutParams(imgLayoutParams);

    Matrix m = new Matrix();
    float scale = ((float) (size * 3 / 5)) / spinner.getWidth();
    float scaleY = ((float) (size * 3 / 5)) / spinner.getHeight();
    m.postScale(scale, scaleY);
    m.postTranslate((float) (size * 3 / 5) / 2, (float) (size * 3 / 5) / 2);    
    spinner.setImageMatrix(m);
    addView(spinner);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    Logger.debug("FODPlayer", "onDetachedFromWindow");

    // Stops the timer when the view leaves the window, so ticks stop posting matrix updates.
    rotation = 0;
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  public void setVisible(boolean show) {
    Logger.debug("FODPlayer", "IndicatorView: visibility(" + show + ")");
    if (show) {
      setVisibility(VISIBLE);

      // Animation starts only after the spinner has been measured; before that, it is started
      // once the spinner has been laid out.
      if ((spinner.getWidth() > 0) && (spinner.getHeight() > 0)) {
        activity.runOnUiThread(
          new Runnable() {
            public void run() {
              // Any running timer is cancelled first, so repeated calls never leave two timers
              // turning the spinner.
              if (timer != null) {
                timer.cancel();
                timer = null;
              }
              // Daemon timer, so it doesn't keep the process alive. The first tick comes at once,
              // then one every 100 ms, so a full turn takes 800 ms.
              timer = new Timer(true);
              timer.schedule(
                new TimerTask() {
                  public void run() {
                    // Timer tasks run on the timer's own thread, so the matrix change is posted to
                    // the UI thread.
                    activity.runOnUiThread(
                      new Runnable() {
                        public void run() {
                          Matrix m = new Matrix();
                          float scale = ((float) (size * 3 / 5)) / spinner.getWidth();
                          float scaleY = ((float) (size * 3 / 5)) / spinner.getHeight();
                          m.postScale(scale, scaleY);
                          rotation += 45;
                          if (rotation >= 360) {
                            rotation = 0;
                          }
                          // Scales to the target box, rotates about the box centre, then shifts
                          // the box to the middle of the view. With a 200 px wide view and a 180
                          // px box, the shift is 100 − 90 = 10 px.
                          m.postRotate(rotation, size * 3 / 5 / 2, size * 3 / 5 / 2);
                          m.postTranslate(spinner.getWidth() / 2.0f - (float) (size * 3 / 5) / 2, spinner.getHeight() / 2.0f - (float) (size * 3 / 5) / 2);
                          spinner.setImageMatrix(m);
                        }
                      }
                    );
                  }
                },
                0,
                100
              );
            }
          }
        );
      } else {
        spinner.addOnLayoutChangeListener(
          new View.OnLayoutChangeListener() {
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                int oldLeft, int oldTop, int oldRight, int oldBottom) {
              // Removed on its first call so it fires once. It retries only if the overlay is
              // still visible, so a hide before layout starts nothing.
              v.removeOnLayoutChangeListener(this);
              if (getVisibility() == VISIBLE) {
                setVisible(true);
              }
            }
          }
        );
      }
    } else {
      setVisibility(GONE);

      // Clean up the rotation animation
      rotation = 0;
      if (timer != null) {
        timer.cancel();
        timer = null;
      }
    }
  }
}
