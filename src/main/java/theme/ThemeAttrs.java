/*
 * Exposes the theme attribute id for category item styling as a static field.
 */
package theme;

import jp.co.dorneren.fodviewer.tv.R;

public abstract class ThemeAttrs {
    public static int categoryItemStyle = R.attr.category_item_style;
}
