/*
 * Exposes drawable resource ids as static int fields, each copied from R.drawable when the class
 * is first initialized; none is final, so a later assignment changes what every reader sees.
 */
package app.ids;

import jp.co.dorneren.fodviewer.tv.R;

public abstract class DrawableIds {
    /**
     * The forward and rewind arrows form a pair.
     */
    public static int arrowForward = R.drawable.arrow_forward;
    public static int arrowRewind = R.drawable.arrow_rewind;
    public static int badge_ppv = R.drawable.badge_ppv;
    public static int badge_rental = R.drawable.badge_rental;
    public static int bannerBackground = R.drawable.banner_background;
    /**
     * There are three input backgrounds, one each for the active, inactive and typing states.
     */
    public static int bgInputActive = R.drawable.bg_input_active;
    public static int bgInputInactive = R.drawable.bg_input_inactive;
    public static int bgInputTyping = R.drawable.bg_input_typing;
    public static int bg_tv_dialog_transparent = R.drawable.bg_tv_dialog_transparent;
    public static int channelLogo = R.drawable.channel_logo;
    public static int defaultProfileImage = R.drawable.default_profile_image;
    public static int focusBackground = R.drawable.focus_background;
    public static int liveIcon = R.drawable.live_icon;
    public static int noticeIcon = R.drawable.notice_icon;
    public static int placeholder_cast = R.drawable.placeholder_cast;
    public static int placeholder_program = R.drawable.placeholder_program;
    /**
     * Tab icons are grouped per tab as off and on variants.
     */
    public static int tab_home_off = R.drawable.tab_home_off;
    public static int tab_home_on = R.drawable.tab_home_on;
    public static int tab_mylist_off = R.drawable.tab_mylist_off;
    public static int tab_mylist_on = R.drawable.tab_mylist_on;
    public static int tab_mypage_off = R.drawable.tab_mypage_off;
    public static int tab_mypage_on = R.drawable.tab_mypage_on;
    public static int tab_notice_on = R.drawable.tab_notice_on;
    public static int tab_placeholder_genre_off = R.drawable.tab_placeholder_genre_off;
    public static int tab_placeholder_genre_on = R.drawable.tab_placeholder_genre_on;
    public static int tab_search_off = R.drawable.tab_search_off;
    public static int tab_search_on = R.drawable.tab_search_on;
    /**
     * The voice button has one drawable for each of its three states: active, focused and normal.
     */
    public static int voiceButtonActive = R.drawable.voice_button_active;
    public static int voiceButtonFocused = R.drawable.voice_button_focused;
    public static int voiceButtonNormal = R.drawable.voice_button_normal;
}
