/*
 * Builds a full-screen confirmation dialog from an inflated layout, showing a title and one OK
 * button while a second button stays hidden. The constructor finds child views by position and
 * fills their text from string resources looked up by name. It then attaches a key listener that
 * forwards confirm keys to the DialogCallbacks set through setCallbacks. The context must be an
 * Activity, since it is cast to reach the inflater and the package name.
 */
package app.player.ui;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ids.LayoutIds;
import app.player3.Logger;

public class DialogView extends RelativeLayout {
  public TextView titleView;
  public Button okButton;
  public Button hiddenButton;
  /**
   * Single hook the host implements; it fires when a confirm key is pressed on the OK button.
   */
  public static interface DialogCallbacks {
    public void onConfirm();
  }
  public DialogCallbacks callbacks;
  public Context context;

  private DialogCallbacks getCallbacks() {
    return callbacks;
  } 

  public DialogView(Context context) {
    super(context);

    this.context = context;

    LayoutParams formParams = new LayoutParams(
      LayoutParams.MATCH_PARENT,
      LayoutParams.MATCH_PARENT
    );
    // Inflated with no parent and added at the end with full-size params, so the layout root's own
    // params are not used.
    ConstraintLayout rootView = (ConstraintLayout)((Activity)this.context).getLayoutInflater().inflate(
      LayoutIds.player_dialog,
      null
    );
    // Child indexes follow the layout's order: index 1 is a frame holding the title, and index 2
    // is a row holding the two buttons. Reordering the layout breaks these casts.
    FrameLayout frame = (FrameLayout)rootView.getChildAt(1);
    this.titleView = (TextView)frame.getChildAt(0);
    LinearLayout linearLayout = (LinearLayout)rootView.getChildAt(2);
    this.okButton = (Button)linearLayout.getChildAt(0);
    this.hiddenButton = (Button)linearLayout.getChildAt(1);
    this.hiddenButton.setVisibility(View.GONE);

    this.titleView.setText(
      this.getResources().getString(
        this.getResources().getIdentifier(
          "player_dialog_pause_limittime_title",
          "string",
          ((Activity)this.context).getPackageName()
        )
      )
    );

    this.okButton.setText(
      this.getResources().getString(
        this.getResources().getIdentifier(
          "player_dialog_pause_limittime_ok",
          "string",
          ((Activity)this.context).getPackageName()
        )
      )
    );

    this.okButton.setOnKeyListener(
      new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
          Logger.debug("FODPlayer", "player_dialog_pause_limittime_ok.onKey()");

          // Only key-down is handled, so the matching key-up goes back unconsumed.
          if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
              case KeyEvent.KEYCODE_DPAD_CENTER:
              case KeyEvent.KEYCODE_MEDIA_STOP:
              case KeyEvent.KEYCODE_BACK:
                // The three keys are consumed even when no callbacks are set, so Back doesn't pass
                // on while the OK button has focus.
                if (getCallbacks() != null) {
                  getCallbacks().onConfirm();
                }
                return true;
            }
          }
          return false;
        }
      }
    );

    this.addView(rootView, formParams);
  }

  /**
   * Moves focus to the OK button, which carries the key listener; without that focus the confirm
   * keys never reach it.
   */
  public void resetFocus() {
    Logger.debug("FODPlayer", "resetFocus");
    this.okButton.requestFocus();
  }

  public void setCallbacks(DialogCallbacks callbacks) {
    this.callbacks = callbacks;
  } 
}
