/*
 * A static holder of view ids copied from R.id when the class loads, so that code can refer to
 * these ids through this class, for example Ids.recyclerView for recycler_view.
 */
package shared;

import jp.co.dorneren.fodviewer.tv.R;

public abstract class Ids {
    public static int actionButton = R.id.action_button;
    public static int adapter = R.id.adapter;
    public static int contentLayout = R.id.content_layout;
    public static int errorText = R.id.error_text;
    public static int footerLayout = R.id.footer_layout;
    public static int guideline = R.id.guideline;
    public static int icon = R.id.icon;
    public static int label = R.id.label;
    public static int recyclerView = R.id.recycler_view;
}
