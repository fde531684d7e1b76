/*
 * Exposes one theme attribute id from R.attr as a static field.
 */
package res;

import jp.co.dorneren.fodviewer.tv.R;

public abstract class CardAttrs {
    public static int cardStyle = R.attr.card_style;
}
