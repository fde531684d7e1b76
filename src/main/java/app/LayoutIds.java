/*
 * Exposes layout resource ids as static int fields, each copied from R.layout when the class is
 * first initialized; none of them is final.
 */
package app;

import jp.co.dorneren.fodviewer.tv.R;

public abstract class LayoutIds {
    public static int fragmentPrivacyPolicy = R.layout.fragment_privacy_policy;
    /**
     * Each layoutView field points at the view_ layout with the same words, e.g.
     * layoutViewSeriesDetail holds R.layout.view_series_detail.
     */
    public static int layoutViewRentalBalance = R.layout.view_rental_balance;
    public static int layoutViewSearchCondition = R.layout.view_search_condition;
    public static int layoutViewSearchGenre = R.layout.view_search_genre;
    public static int layoutViewSearchKeyword = R.layout.view_search_keyword;
    public static int layoutViewSeriesDetail = R.layout.view_series_detail;
    public static int layoutViewSeriesDetailEpisode = R.layout.view_series_detail_episode;
    /**
     * From here on the field names repeat the layout file names exactly.
     */
    public static int view_mylist_title = R.layout.view_mylist_title;
    public static int view_mylist_topic = R.layout.view_mylist_topic;
    public static int view_mypage_course_date = R.layout.view_mypage_course_date;
    public static int view_mypage_course_name = R.layout.view_mypage_course_name;
    public static int view_news_item = R.layout.view_news_item;
    public static int view_profile_item = R.layout.view_profile_item;
    public static int view_profile_item_with_button = R.layout.view_profile_item_with_button;
    public static int view_recommend = R.layout.view_recommend;
}
