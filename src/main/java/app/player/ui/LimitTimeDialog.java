/*
 * Builds a full-screen overlay for a time-limit prompt by inflating a layout, pulling its title
 * and two buttons out by child position, and filling their text from string resources looked up by
 * name. Each button has its own key listener that turns key-down presses into calls on the
 * registered callbacks. setCallbacks must be called for presses to have any effect, and resetFocus
 * moves focus to the OK button so that its listener receives keys.
 */
package app.player.ui;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids.ResourceIds2;
import app.player3.Logger;

public class LimitTimeDialog extends RelativeLayout {
    /**
     * Null until setCallbacks runs; both listeners still consume their keys when it is null, so
     * presses are swallowed silently.
     */
    public LimitTimeCallbacks callbacks;
    public Context context;
    public Button okButton;
    public Button returnButton;
    public TextView titleView;

    public interface LimitTimeCallbacks {
        void onOk();

        void onReturn();
    }

    public LimitTimeDialog(Context context) {
        super(context);
        this.context = context;
        // Both -1 values mean MATCH_PARENT, so the inflated layout fills this view when added at
        // the end.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        // The context must be an Activity or this cast throws; inflating with no parent leaves the
        // root's own XML layout params unused.
        ConstraintLayout layout = (ConstraintLayout) ((Activity) this.context).getLayoutInflater().inflate(ResourceIds2.limitTimeLayout, (ViewGroup) null);
        // Relies on child order: index 1 is a FrameLayout holding the title, and index 2 is a
        // LinearLayout holding OK then Return. Reordering the layout breaks these casts.
        this.titleView = (TextView) ((FrameLayout) layout.getChildAt(1)).getChildAt(0);
        this.okButton = (Button) ((LinearLayout) layout.getChildAt(2)).getChildAt(0);
        this.returnButton = (Button) ((LinearLayout) layout.getChildAt(2)).getChildAt(1);
        TextView textView = this.titleView;
        // getIdentifier returns 0 for an unknown name, and getString then throws
        // Resources.NotFoundException.
        textView.setText(getResources().getString(getResources().getIdentifier("player_dialog_limittime_title", "string", ((Activity) this.context).getPackageName())));
        Button button = this.okButton;
        button.setText(getResources().getString(getResources().getIdentifier("player_dialog_limittime_ok", "string", ((Activity) this.context).getPackageName())));
        this.okButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.debug("FODPlayer", "player_dialog_limittime_ok.onKey()");
                // 0 is ACTION_DOWN, so each press fires once and key-up events fall through
                // unhandled.
                if (event.getAction() != 0) {
                    return false;
                }
                // 4 = BACK, 23 = DPAD_CENTER, 86 = MEDIA_STOP
                switch (event.getKeyCode()) {
                    // On OK, back and stop cancel while only center confirms; Enter (66) reaches
                    // default and is not consumed.
                    case 4:
                    case 86:
                        if (LimitTimeDialog.this.callbacks != null) {
                            LimitTimeDialog.this.callbacks.onReturn();
                        }
                        return true;
                    case 23:
                        if (LimitTimeDialog.this.callbacks != null) {
                            LimitTimeDialog.this.callbacks.onOk();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        Button button2 = this.returnButton;
        button2.setText(getResources().getString(getResources().getIdentifier("player_dialog_limittime_return", "string", ((Activity) this.context).getPackageName())));
        this.returnButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.debug("FODPlayer", "player_dialog_limittime_return.onKey()");
                if (event.getAction() != 0) {
                    return false;
                }
                switch (event.getKeyCode()) {
                    case 4:
                    // Here center also maps to onReturn, so no key on this button confirms.
                    case 23:
                    case 86:
                        if (LimitTimeDialog.this.callbacks != null) {
                            LimitTimeDialog.this.callbacks.onReturn();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        addView(layout, params);
    }

    /**
     * Static equivalent of reading the field; a null dialog throws NullPointerException.
     */
    public static LimitTimeCallbacks getCallbacks(LimitTimeDialog dialog) {
        return dialog.callbacks;
    }

    public void resetFocus() {
        Logger.debug("FODPlayer", "resetFocus");
        this.okButton.requestFocus();
    }

    public void setCallbacks(LimitTimeCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
