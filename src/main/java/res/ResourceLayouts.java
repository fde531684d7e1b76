/*
 * A static holder of further layout ids, each copied from R.layout when the class loads, for code
 * that refers to these layouts through this class.
 */
package res;

import jp.co.dorneren.fodviewer.tv.R;

public abstract class ResourceLayouts {
    /**
     * Each field name is the camelCase form of its layout file's name.
     */
    public static int fragmentMylistTitle = R.layout.fragment_mylist_title;
    public static int fragmentMylistTopic = R.layout.fragment_mylist_topic;
    public static int fragmentNewsDialog = R.layout.fragment_news_dialog;
    public static int fragmentNewsList = R.layout.fragment_news_list;
    public static int fragmentPlayer = R.layout.fragment_player;
    public static int fragmentPrivacyPolicy = R.layout.fragment_privacy_policy;
    public static int fragmentProfile = R.layout.fragment_profile;
    public static int fragmentProfileClose = R.layout.fragment_profile_close;
    public static int fragmentProfileDetail = R.layout.fragment_profile_detail;
}
