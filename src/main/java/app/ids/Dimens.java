/*
 * Holds the grid spacing and label text size dimension ids.
 */
package app.ids;

import jp.co.dorneren.fodviewer.tv.R;

public abstract class Dimens {
    public static int gridSpacing = R.dimen.grid_spacing;
    public static int labelTextSize = R.dimen.label_text_size;
}
