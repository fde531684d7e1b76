package app;

import jp.co.dorneren.fodviewer.tv.R;

/** Holds the text colour of the side tabs' section headers (HomeTabAdapter.HeaderViewHolder). */
public abstract class EpisodeItem {
    public static int textColorRes = R.color.section_header_title;
}
