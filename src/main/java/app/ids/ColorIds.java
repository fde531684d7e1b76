/*
 * Holds colour resource ids for card text and the active and inactive states.
 */
package app.ids;

import jp.co.dorneren.fodviewer.tv.R;

public abstract class ColorIds {
    public static int card_text = R.color.card_text;
    public static int colorActive = R.color.color_active;
    public static int colorInactive = R.color.color_inactive;
}
