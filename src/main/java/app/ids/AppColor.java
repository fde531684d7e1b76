/*
 * Exposes the highlight colour resource id as a static field that can be reassigned.
 */
package app.ids;

import jp.co.dorneren.fodviewer.tv.R;

public abstract class AppColor {
    public static int highlight = R.color.highlight;
}
