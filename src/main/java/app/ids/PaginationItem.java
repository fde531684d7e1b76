package app.ids;

import jp.co.dorneren.fodviewer.tv.R;

/** The content clip the IMA ad player plays its ads around: one second of silence. */
public abstract class PaginationItem {
    public static int videoResource = R.raw.ad_content;
}
