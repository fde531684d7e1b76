/*
 * Gathers layout resource identifiers in public, non-final static int fields, so any code can read
 * or reassign them; every field except one copies its value from the generated R.layout constants.
 */
package app.ids;

import jp.co.dorneren.fodviewer.tv.R;

/**
 * Android resource identifiers.
 */
public abstract class LayoutIds {
    /**
     * Unlike the other fields, this one is a fixed integer literal rather than an R reference, so
     * it won't track regenerated resource values.
     */
    public static int a = 2132213765;
    public static int fragmentLicence = R.layout.fragment_licence;
    public static int fragment_mail_auth = R.layout.fragment_mail_auth;
    public static int search_condition_item = R.layout.search_condition_item;
    public static int search_genre_item = R.layout.search_genre_item;
    public static int viewKeyboardInputItem = R.layout.view_keyboard_input_item;
    public static int viewMylistCast = R.layout.view_mylist_cast;
    public static int viewMylistRental = R.layout.view_mylist_rental;
    public static int view_recommend = R.layout.view_recommend;
}
