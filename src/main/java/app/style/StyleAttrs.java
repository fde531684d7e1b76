/*
 * Holds the card_view_style theme attribute id in a static field.
 */
package app.style;

import jp.co.dorneren.fodviewer.tv.R;

public abstract class StyleAttrs {
    public static int cardViewStyle = R.attr.card_view_style;
}
