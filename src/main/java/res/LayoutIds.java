/*
 * Holds layout resource ids in public static fields, so that code can refer to layouts through
 * this class rather than through R. Each field copies its R.layout value when the class loads. The
 * fields are not final, so they are not compile-time constants and cannot be used as switch case
 * labels or annotation values. The field names do not follow a single style: some match the layout
 * file names, others are camelCase.
 */
package res;

import jp.co.dorneren.fodviewer.tv.R;

public abstract class LayoutIds {
    public static int activity_category = R.layout.activity_category;
    public static int activity_dialog = R.layout.activity_dialog;
    public static int activity_externally_launched = R.layout.activity_externally_launched;
    public static int activity_finish_dialog = R.layout.activity_finish_dialog;
    public static int activity_home = R.layout.activity_home;
    public static int activity_kids_mode = R.layout.activity_kids_mode;
    public static int activity_login = R.layout.activity_login;
    public static int activity_splash = R.layout.activity_splash;
    public static int activity_survey = R.layout.activity_survey;
    public static int activity_terms = R.layout.activity_terms;
    /**
     * From here on, the field names are camelCase forms of the layout names; callers use the field
     * name, not the file name.
     */
    public static int fragmentAccountStatus = R.layout.fragment_account_status;
    public static int fragmentAccountStatusFireTv = R.layout.fragment_account_status_fire_tv;
    public static int fragmentAccountTerms = R.layout.fragment_account_terms;
    public static int fragmentBilling = R.layout.fragment_billing;
    public static int fragmentCastEmpty = R.layout.fragment_cast_empty;
    public static int fragmentCategory = R.layout.fragment_category;
    public static int fragmentConfirmPassword = R.layout.fragment_confirm_password;
    public static int fragmentContentsTop = R.layout.fragment_contents_top;
    public static int fragmentDebugFod = R.layout.fragment_debug_fod;
    public static int fragmentFodPlayer = R.layout.fragment_fod_player;
    public static int fragmentGenre = R.layout.fragment_genre;
    /**
     * These three keep the snake_case names of their layout files.
     */
    public static int fragment_account = R.layout.fragment_account;
    public static int fragment_account_error = R.layout.fragment_account_error;
    public static int fragment_account_status_atv_iap = R.layout.fragment_account_status_atv_iap;
}
