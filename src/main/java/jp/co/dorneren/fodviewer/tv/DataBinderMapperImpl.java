/*
 * Maps layout resource ids to binding objects for 70 layouts, and maps each layout's root view tag
 * back to its resource id. A binding request first turns the resource id into a local number from
 * 1 to 70 through INTERNAL_LAYOUT_ID_LOOKUP. It then requires the root view to carry a tag and
 * passes the number to one of two switch methods, chosen by its block of 50. Each switch case
 * compares the tag with one fixed "layout/..._0" string and either builds the matching BindingImpl
 * or throws. getLayoutId reads the same tag strings from a HashMap that is built on first use, and
 * convertBrIdToString answers from a one-entry table. All tables are static and filled once, so
 * every instance shares them.
 */
package jp.co.dorneren.fodviewer.tv;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.dorneren.fodviewer.tv.databinding.ActivityCampaignBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ActivityCastDetailBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ActivityFinishDialogBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ActivityHomeBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ActivityKidsModeBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ActivityLoginBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ActivityMaintenanceBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ActivityNewsDetailBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ActivityOverviewDialogBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ActivityPlaybackLoginBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ActivityReleaseKidsModeBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ActivityRentalBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ActivityScreenSaverBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ActivitySeriesDetailBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ActivitySpecialDetailBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ActivityTermsBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.FragmentAccountErrorBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.FragmentAccountStatusAtvIapBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.FragmentAccountStatusBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.FragmentAccountStatusFireTvBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.FragmentAccountTermsBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.FragmentDebugFodBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.FragmentHelpBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.FragmentHomeTabBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.FragmentLicenceBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.FragmentLoginBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.FragmentLogoutBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.FragmentMailAuthBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.FragmentMylistTabBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.FragmentNewsDialogBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.FragmentNewsListBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.FragmentPrivacyPolicyBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.FragmentProfileDetailBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.FragmentSignUpRegisterEmailBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.FragmentSurveyBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.FragmentUserSettingBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.FragmentVersionBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.LayoutContentLabelsBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.LayoutDubsubLabelsBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomeCastBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomeCategoryBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomePictureBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomePictureRentalBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomeProgramBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomeSpecialBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.LayoutSeriesCastItemBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewBillingItemBoarderBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewBillingItemButtonBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewBillingItemImageBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewBillingItemLabelBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewBillingItemQrBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewBillingItemSpaceBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewCampaignBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewGridItemBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewKeyboardBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewKeyboardInputItemBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewMylistRentalBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewMylistTopicBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewMypageCourseDateBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewMypageCourseNameBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewProfileItemBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewProfileItemWithButtonBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewRecommendBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewSeriesDetailEpisodeBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewSeriesDetailSeriesBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewSeriesDetailSeriesCastBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewSeriesPaginationItemBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewSeriesTabBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewSeriesTitleBindingImpl;
import jp.co.dorneren.fodviewer.tv.databinding.ViewSpecialTitleBindingImpl;

/**
 * Each layout appears in four places that must agree: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the block method chosen by (constant - 1) / 50, and a tag
 * key in InnerLayoutIdLookup. Leave out the put or the case and getDataBinder returns null for
 * that layout. Leave out the key and getLayoutId returns 0. A tag literal that differs from the
 * view's tag throws IllegalArgumentException on every binding request for that layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 70 without gaps. 0 stays unused because SparseIntArray.get returns
   * 0 for a missing key, and getDataBinder treats 0 as a layout it does not handle. Renumbering is
   * safe only if the put and the case label move together, since both refer to these constants by
   * name.
   */
  private static final int LAYOUT_ACTIVITYCAMPAIGN = 1;

  private static final int LAYOUT_ACTIVITYCASTDETAIL = 2;

  private static final int LAYOUT_ACTIVITYFINISHDIALOG = 3;

  private static final int LAYOUT_ACTIVITYHOME = 4;

  private static final int LAYOUT_ACTIVITYKIDSMODE = 5;

  private static final int LAYOUT_ACTIVITYLOGIN = 6;

  private static final int LAYOUT_ACTIVITYMAINTENANCE = 7;

  private static final int LAYOUT_ACTIVITYNEWSDETAIL = 8;

  private static final int LAYOUT_ACTIVITYOVERVIEWDIALOG = 9;

  private static final int LAYOUT_ACTIVITYPLAYBACKLOGIN = 10;

  private static final int LAYOUT_ACTIVITYRELEASEKIDSMODE = 11;

  private static final int LAYOUT_ACTIVITYRENTAL = 12;

  private static final int LAYOUT_ACTIVITYSCREENSAVER = 13;

  private static final int LAYOUT_ACTIVITYSERIESDETAIL = 14;

  private static final int LAYOUT_ACTIVITYSPECIALDETAIL = 15;

  private static final int LAYOUT_ACTIVITYTERMS = 16;

  /**
   * The fragment layouts continue the same sequence from 17. A number means nothing beyond its
   * place in the sequence; for dispatch, only whether it falls in 1 to 50 or 51 to 100 matters.
   */
  private static final int LAYOUT_FRAGMENTACCOUNTERROR = 17;

  private static final int LAYOUT_FRAGMENTACCOUNTSTATUS = 18;

  private static final int LAYOUT_FRAGMENTACCOUNTSTATUSATVIAP = 19;

  private static final int LAYOUT_FRAGMENTACCOUNTSTATUSFIRETV = 20;

  private static final int LAYOUT_FRAGMENTACCOUNTTERMS = 21;

  private static final int LAYOUT_FRAGMENTDEBUGFOD = 22;

  private static final int LAYOUT_FRAGMENTHELP = 23;

  private static final int LAYOUT_FRAGMENTHOMETAB = 24;

  private static final int LAYOUT_FRAGMENTLICENCE = 25;

  private static final int LAYOUT_FRAGMENTLOGIN = 26;

  private static final int LAYOUT_FRAGMENTLOGOUT = 27;

  private static final int LAYOUT_FRAGMENTMAILAUTH = 28;

  private static final int LAYOUT_FRAGMENTMYLISTTAB = 29;

  private static final int LAYOUT_FRAGMENTNEWSDIALOG = 30;

  private static final int LAYOUT_FRAGMENTNEWSLIST = 31;

  private static final int LAYOUT_FRAGMENTPRIVACYPOLICY = 32;

  private static final int LAYOUT_FRAGMENTPROFILEDETAIL = 33;

  private static final int LAYOUT_FRAGMENTSIGNUPREGISTEREMAIL = 34;

  private static final int LAYOUT_FRAGMENTSURVEY = 35;

  private static final int LAYOUT_FRAGMENTUSERSETTING = 36;

  private static final int LAYOUT_FRAGMENTVERSION = 37;

  /**
   * The layouts whose names start with layout_ begin at 38. Like the activity and fragment layouts
   * above them, they all fall into the first dispatch block, so their cases live in
   * getDataBinderFirstBlock.
   */
  private static final int LAYOUT_LAYOUTCONTENTLABELS = 38;

  private static final int LAYOUT_LAYOUTDUBSUBLABELS = 39;

  private static final int LAYOUT_LAYOUTHOMECAST = 40;

  private static final int LAYOUT_LAYOUTHOMECATEGORY = 41;

  private static final int LAYOUT_LAYOUTHOMEPICTURE = 42;

  private static final int LAYOUT_LAYOUTHOMEPICTURERENTAL = 43;

  private static final int LAYOUT_LAYOUTHOMEPROGRAM = 44;

  private static final int LAYOUT_LAYOUTHOMESPECIAL = 45;

  private static final int LAYOUT_LAYOUTSERIESCASTITEM = 46;

  private static final int LAYOUT_VIEWBILLINGITEMBOARDER = 47;

  private static final int LAYOUT_VIEWBILLINGITEMBUTTON = 48;

  private static final int LAYOUT_VIEWBILLINGITEMIMAGE = 49;

  /**
   * 50 is the highest number getDataBinderFirstBlock receives: (50 - 1) / 50 = 0, so this billing
   * label layout is the last one in block 0.
   */
  private static final int LAYOUT_VIEWBILLINGITEMLABEL = 50;

  /**
   * 51 is the first number of the second block: (51 - 1) / 50 = 1, so its case sits in
   * getDataBinderSecondBlock. If this constant were renumbered to 50 or below without moving its
   * case, getDataBinder would send it to the first block, find no case and return null.
   */
  private static final int LAYOUT_VIEWBILLINGITEMQR = 51;

  private static final int LAYOUT_VIEWBILLINGITEMSPACE = 52;

  private static final int LAYOUT_VIEWCAMPAIGN = 53;

  private static final int LAYOUT_VIEWGRIDITEM = 54;

  private static final int LAYOUT_VIEWKEYBOARD = 55;

  private static final int LAYOUT_VIEWKEYBOARDINPUTITEM = 56;

  private static final int LAYOUT_VIEWMYLISTRENTAL = 57;

  private static final int LAYOUT_VIEWMYLISTTOPIC = 58;

  private static final int LAYOUT_VIEWMYPAGECOURSEDATE = 59;

  private static final int LAYOUT_VIEWMYPAGECOURSENAME = 60;

  private static final int LAYOUT_VIEWPROFILEITEM = 61;

  private static final int LAYOUT_VIEWPROFILEITEMWITHBUTTON = 62;

  private static final int LAYOUT_VIEWRECOMMEND = 63;

  private static final int LAYOUT_VIEWSERIESDETAILEPISODE = 64;

  private static final int LAYOUT_VIEWSERIESDETAILSERIES = 65;

  private static final int LAYOUT_VIEWSERIESDETAILSERIESCAST = 66;

  private static final int LAYOUT_VIEWSERIESPAGINATIONITEM = 67;

  private static final int LAYOUT_VIEWSERIESTAB = 68;

  private static final int LAYOUT_VIEWSERIESTITLE = 69;

  /**
   * 70 is the highest number in use; (70 - 1) / 50 = 1. A layout numbered above 100 would give
   * block 2, which getDataBinder does not handle, so it would silently get null until a third
   * block method and branch were added.
   */
  private static final int LAYOUT_VIEWSPECIALTITLE = 70;

  /**
   * Maps each layout resource id from ResourceIds2 to its local number from 1 to 70. The initial
   * capacity of 70 equals the number of puts in the static block. The field is public and mutable,
   * so a put anywhere else changes dispatch for the whole process.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(70);

  static {
    // Runs once when the class is initialized, before any method of this class can use the table.
    // Keys are resource ids: if two ResourceIds2 fields held the same value, the later put would
    // overwrite the earlier one and that layout would dispatch to the wrong case. Each value must
    // equal a case label in the block methods.
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.activity_campaign, LAYOUT_ACTIVITYCAMPAIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.activity_cast_detail, LAYOUT_ACTIVITYCASTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.activity_finish_dialog, LAYOUT_ACTIVITYFINISHDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.activity_kids_mode, LAYOUT_ACTIVITYKIDSMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.activity_maintenance, LAYOUT_ACTIVITYMAINTENANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.activity_news_detail, LAYOUT_ACTIVITYNEWSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.activity_overview_dialog, LAYOUT_ACTIVITYOVERVIEWDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.activity_playback_login, LAYOUT_ACTIVITYPLAYBACKLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.activity_release_kids_mode, LAYOUT_ACTIVITYRELEASEKIDSMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.activity_rental, LAYOUT_ACTIVITYRENTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.activity_screen_saver, LAYOUT_ACTIVITYSCREENSAVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.activity_series_detail, LAYOUT_ACTIVITYSERIESDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.activity_special_detail, LAYOUT_ACTIVITYSPECIALDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.activity_terms, LAYOUT_ACTIVITYTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.fragment_account_error, LAYOUT_FRAGMENTACCOUNTERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.fragment_account_status, LAYOUT_FRAGMENTACCOUNTSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.fragment_account_status_atv_iap, LAYOUT_FRAGMENTACCOUNTSTATUSATVIAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.fragment_account_status_fire_tv, LAYOUT_FRAGMENTACCOUNTSTATUSFIRETV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.fragment_account_terms, LAYOUT_FRAGMENTACCOUNTTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.fragment_debug_fod, LAYOUT_FRAGMENTDEBUGFOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.fragment_help, LAYOUT_FRAGMENTHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.fragment_home_tab, LAYOUT_FRAGMENTHOMETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.fragment_licence, LAYOUT_FRAGMENTLICENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.fragment_logout, LAYOUT_FRAGMENTLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.fragment_mail_auth, LAYOUT_FRAGMENTMAILAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.fragment_mylist_tab, LAYOUT_FRAGMENTMYLISTTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.fragment_news_dialog, LAYOUT_FRAGMENTNEWSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.fragment_news_list, LAYOUT_FRAGMENTNEWSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.fragment_privacy_policy, LAYOUT_FRAGMENTPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.fragment_profile_detail, LAYOUT_FRAGMENTPROFILEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.fragment_sign_up_register_email, LAYOUT_FRAGMENTSIGNUPREGISTEREMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.fragment_survey, LAYOUT_FRAGMENTSURVEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.fragment_user_setting, LAYOUT_FRAGMENTUSERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.fragment_version, LAYOUT_FRAGMENTVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.layout_content_labels, LAYOUT_LAYOUTCONTENTLABELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.layout_dubsub_labels, LAYOUT_LAYOUTDUBSUBLABELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.layout_home_cast, LAYOUT_LAYOUTHOMECAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.layout_home_category, LAYOUT_LAYOUTHOMECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.layout_home_picture, LAYOUT_LAYOUTHOMEPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.layout_home_picture_rental, LAYOUT_LAYOUTHOMEPICTURERENTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.layout_home_program, LAYOUT_LAYOUTHOMEPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.layout_home_special, LAYOUT_LAYOUTHOMESPECIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.layout_series_cast_item, LAYOUT_LAYOUTSERIESCASTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_billing_item_boarder, LAYOUT_VIEWBILLINGITEMBOARDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_billing_item_button, LAYOUT_VIEWBILLINGITEMBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_billing_item_image, LAYOUT_VIEWBILLINGITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_billing_item_label, LAYOUT_VIEWBILLINGITEMLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_billing_item_qr, LAYOUT_VIEWBILLINGITEMQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_billing_item_space, LAYOUT_VIEWBILLINGITEMSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_campaign, LAYOUT_VIEWCAMPAIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_grid_item, LAYOUT_VIEWGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_keyboard, LAYOUT_VIEWKEYBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_keyboard_input_item, LAYOUT_VIEWKEYBOARDINPUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_mylist_rental, LAYOUT_VIEWMYLISTRENTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_mylist_topic, LAYOUT_VIEWMYLISTTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_mypage_course_date, LAYOUT_VIEWMYPAGECOURSEDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_mypage_course_name, LAYOUT_VIEWMYPAGECOURSENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_profile_item, LAYOUT_VIEWPROFILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_profile_item_with_button, LAYOUT_VIEWPROFILEITEMWITHBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_recommend, LAYOUT_VIEWRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_series_detail_episode, LAYOUT_VIEWSERIESDETAILEPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_series_detail_series, LAYOUT_VIEWSERIESDETAILSERIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_series_detail_series_cast, LAYOUT_VIEWSERIESDETAILSERIESCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_series_pagination_item, LAYOUT_VIEWSERIESPAGINATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_series_tab, LAYOUT_VIEWSERIESTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_series_title, LAYOUT_VIEWSERIESTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.ids.ResourceIds2.view_special_title, LAYOUT_VIEWSPECIALTITLE);
  }

  /**
   * Lists the one other mapper this one depends on. Each call builds a new list and a new instance
   * of the baseAdapters mapper, so callers get a fresh object every time rather than a shared one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single add below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Gets a binding for one root view in three steps: translate layoutId to a local number, require
   * a tag, then dispatch by block. It returns null when layoutId is not in the table or its block
   * is neither 0 nor 1. It throws RuntimeException when the view has no tag, and the block method
   * throws IllegalArgumentException when the tag string differs. Example: the id of activity_home
   * gives local 4, and (4 - 1) / 50 = 0 sends it to the first block, where the tag
   * "layout/activity_home_0" yields a new ActivityHomeBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not in the table reads as 0, which is why the local numbers start at 1 and the
    // test below is > 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be one of the 70 layouts, so views of other
      // layouts are never required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // The message does not name the layout; only the caller's layoutId identifies which one
        // failed.
        throw new RuntimeException("view must have a tag");
      }
      // Bindings are dispatched in blocks of 50 local layout ids
      int block = (localizedLayoutId - 1) / 50;
      // Block 0 covers local numbers 1 to 50. For example, 50 gives 49 / 50 = 0 and 1 gives 0 / 50
      // = 0.
      if (block == 0) {
        return getDataBinderFirstBlock(component, view, localizedLayoutId, tag);
      }
      // Block 1 covers 51 to 100. With 70 layouts it receives only 51 to 70; for example, 70 gives
      // 69 / 50 = 1.
      if (block == 1) {
        return getDataBinderSecondBlock(component, view, localizedLayoutId, tag);
      }
    }
    // Null is returned both for ids missing from the table and for any block past 1. No exception
    // separates the two cases.
    return null;
  }

  /**
   * Handles local numbers 1 to 50; every number in that range has a case. The method is public and
   * does no tag check of its own. If called directly with a null tag, equals on the string literal
   * returns false, so the case throws IllegalArgumentException ending in "Received: null" rather
   * than a NullPointerException. A number outside 1 to 50 matches no case.
   */
  public final ViewDataBinding getDataBinderFirstBlock(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Every case follows this pattern. The literal is compared with the tag, not the tag with
      // the literal, so a tag of any type is accepted and a non-String tag simply fails the match.
      // The literal must equal the key used for the same layout in InnerLayoutIdLookup.
      case  LAYOUT_ACTIVITYCAMPAIGN: {
        if ("layout/activity_campaign_0".equals(tag)) {
          return new ActivityCampaignBindingImpl(component, view);
        }
        // Throwing here, rather than returning null, reports a view whose tag names a different
        // layout from the one layoutId claims. The string concatenation prints the tag through its
        // toString.
        throw new IllegalArgumentException("The tag for activity_campaign is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCASTDETAIL: {
        if ("layout/activity_cast_detail_0".equals(tag)) {
          return new ActivityCastDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cast_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFINISHDIALOG: {
        if ("layout/activity_finish_dialog_0".equals(tag)) {
          return new ActivityFinishDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_finish_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOME: {
        if ("layout/activity_home_0".equals(tag)) {
          return new ActivityHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKIDSMODE: {
        if ("layout/activity_kids_mode_0".equals(tag)) {
          return new ActivityKidsModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_kids_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAINTENANCE: {
        if ("layout/activity_maintenance_0".equals(tag)) {
          return new ActivityMaintenanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_maintenance is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWSDETAIL: {
        if ("layout/activity_news_detail_0".equals(tag)) {
          return new ActivityNewsDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_news_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOVERVIEWDIALOG: {
        if ("layout/activity_overview_dialog_0".equals(tag)) {
          return new ActivityOverviewDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_overview_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPLAYBACKLOGIN: {
        if ("layout/activity_playback_login_0".equals(tag)) {
          return new ActivityPlaybackLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_playback_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRELEASEKIDSMODE: {
        if ("layout/activity_release_kids_mode_0".equals(tag)) {
          return new ActivityReleaseKidsModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_release_kids_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENTAL: {
        if ("layout/activity_rental_0".equals(tag)) {
          return new ActivityRentalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rental is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCREENSAVER: {
        if ("layout/activity_screen_saver_0".equals(tag)) {
          return new ActivityScreenSaverBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_screen_saver is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSERIESDETAIL: {
        if ("layout/activity_series_detail_0".equals(tag)) {
          return new ActivitySeriesDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_series_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPECIALDETAIL: {
        if ("layout/activity_special_detail_0".equals(tag)) {
          return new ActivitySpecialDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_special_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTERMS: {
        if ("layout/activity_terms_0".equals(tag)) {
          return new ActivityTermsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_terms is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCOUNTERROR: {
        if ("layout/fragment_account_error_0".equals(tag)) {
          return new FragmentAccountErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_error is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCOUNTSTATUS: {
        if ("layout/fragment_account_status_0".equals(tag)) {
          return new FragmentAccountStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_status is invalid. Received: " + tag);
      }
      // The three account status layouts share a prefix but have separate tags. equals compares
      // whole strings, so a view tagged "layout/fragment_account_status_0" that reaches this case
      // throws; it does not fall back to the plain status binding.
      case  LAYOUT_FRAGMENTACCOUNTSTATUSATVIAP: {
        if ("layout/fragment_account_status_atv_iap_0".equals(tag)) {
          return new FragmentAccountStatusAtvIapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_status_atv_iap is invalid. Received: " + tag);
      }
      // Local 20. A view tagged "layout/fragment_account_status_atv_iap_0" arriving here with this
      // layout's id also throws, because the id, not the tag, chose the case.
      case  LAYOUT_FRAGMENTACCOUNTSTATUSFIRETV: {
        if ("layout/fragment_account_status_fire_tv_0".equals(tag)) {
          return new FragmentAccountStatusFireTvBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_status_fire_tv is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCOUNTTERMS: {
        if ("layout/fragment_account_terms_0".equals(tag)) {
          return new FragmentAccountTermsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_terms is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEBUGFOD: {
        if ("layout/fragment_debug_fod_0".equals(tag)) {
          return new FragmentDebugFodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_debug_fod is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHELP: {
        if ("layout/fragment_help_0".equals(tag)) {
          return new FragmentHelpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOMETAB: {
        if ("layout/fragment_home_tab_0".equals(tag)) {
          return new FragmentHomeTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLICENCE: {
        if ("layout/fragment_licence_0".equals(tag)) {
          return new FragmentLicenceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_licence is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGIN: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new FragmentLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGOUT: {
        if ("layout/fragment_logout_0".equals(tag)) {
          return new FragmentLogoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_logout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAILAUTH: {
        if ("layout/fragment_mail_auth_0".equals(tag)) {
          return new FragmentMailAuthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mail_auth is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYLISTTAB: {
        if ("layout/fragment_mylist_tab_0".equals(tag)) {
          return new FragmentMylistTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mylist_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWSDIALOG: {
        if ("layout/fragment_news_dialog_0".equals(tag)) {
          return new FragmentNewsDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWSLIST: {
        if ("layout/fragment_news_list_0".equals(tag)) {
          return new FragmentNewsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRIVACYPOLICY: {
        if ("layout/fragment_privacy_policy_0".equals(tag)) {
          return new FragmentPrivacyPolicyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_privacy_policy is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEDETAIL: {
        if ("layout/fragment_profile_detail_0".equals(tag)) {
          return new FragmentProfileDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGNUPREGISTEREMAIL: {
        if ("layout/fragment_sign_up_register_email_0".equals(tag)) {
          return new FragmentSignUpRegisterEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sign_up_register_email is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSURVEY: {
        if ("layout/fragment_survey_0".equals(tag)) {
          return new FragmentSurveyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_survey is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERSETTING: {
        if ("layout/fragment_user_setting_0".equals(tag)) {
          return new FragmentUserSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERSION: {
        if ("layout/fragment_version_0".equals(tag)) {
          return new FragmentVersionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_version is invalid. Received: " + tag);
      }
      // Local 38, the first of the layout_ group. Its tag begins "layout/layout_", so the word
      // layout appears twice in the literal, and both occurrences must match.
      case  LAYOUT_LAYOUTCONTENTLABELS: {
        if ("layout/layout_content_labels_0".equals(tag)) {
          return new LayoutContentLabelsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_content_labels is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDUBSUBLABELS: {
        if ("layout/layout_dubsub_labels_0".equals(tag)) {
          return new LayoutDubsubLabelsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dubsub_labels is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOMECAST: {
        if ("layout/layout_home_cast_0".equals(tag)) {
          return new LayoutHomeCastBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_cast is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOMECATEGORY: {
        if ("layout/layout_home_category_0".equals(tag)) {
          return new LayoutHomeCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_category is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOMEPICTURE: {
        if ("layout/layout_home_picture_0".equals(tag)) {
          return new LayoutHomePictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_picture is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOMEPICTURERENTAL: {
        if ("layout/layout_home_picture_rental_0".equals(tag)) {
          return new LayoutHomePictureRentalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_picture_rental is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOMEPROGRAM: {
        if ("layout/layout_home_program_0".equals(tag)) {
          return new LayoutHomeProgramBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_program is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOMESPECIAL: {
        if ("layout/layout_home_special_0".equals(tag)) {
          return new LayoutHomeSpecialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_special is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSERIESCASTITEM: {
        if ("layout/layout_series_cast_item_0".equals(tag)) {
          return new LayoutSeriesCastItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_series_cast_item is invalid. Received: " + tag);
      }
      // The name boarder is used as it stands in the resource field, the tag literal and the class
      // name. A mismatch in the resource field or the class name stops compilation. A mismatch in
      // the literal throws when the layout is bound.
      case  LAYOUT_VIEWBILLINGITEMBOARDER: {
        if ("layout/view_billing_item_boarder_0".equals(tag)) {
          return new ViewBillingItemBoarderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_billing_item_boarder is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBILLINGITEMBUTTON: {
        if ("layout/view_billing_item_button_0".equals(tag)) {
          return new ViewBillingItemButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_billing_item_button is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBILLINGITEMIMAGE: {
        if ("layout/view_billing_item_image_0".equals(tag)) {
          return new ViewBillingItemImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_billing_item_image is invalid. Received: " + tag);
      }
      // Local 50, the last case this method holds. Anything from 51 up reaches
      // getDataBinderSecondBlock instead.
      case  LAYOUT_VIEWBILLINGITEMLABEL: {
        if ("layout/view_billing_item_label_0".equals(tag)) {
          return new ViewBillingItemLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_billing_item_label is invalid. Received: " + tag);
      }
    }
    // Reached only for numbers with no case here. getDataBinder sends only 1 to 50 to this method,
    // and each of those has a case, so this line is hit only through a direct call.
    return null;
  }

  /**
   * Handles local numbers 51 to 70 in the same way as the first block. getDataBinder would also
   * send 71 to 100 here; those match no case and give null.
   */
  public final ViewDataBinding getDataBinderSecondBlock(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Local 51, because (51 - 1) / 50 = 1. A new layout numbered 71 would need its case added to
      // this switch.
      case  LAYOUT_VIEWBILLINGITEMQR: {
        if ("layout/view_billing_item_qr_0".equals(tag)) {
          return new ViewBillingItemQrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_billing_item_qr is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBILLINGITEMSPACE: {
        if ("layout/view_billing_item_space_0".equals(tag)) {
          return new ViewBillingItemSpaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_billing_item_space is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCAMPAIGN: {
        if ("layout/view_campaign_0".equals(tag)) {
          return new ViewCampaignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_campaign is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGRIDITEM: {
        if ("layout/view_grid_item_0".equals(tag)) {
          return new ViewGridItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_grid_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWKEYBOARD: {
        if ("layout/view_keyboard_0".equals(tag)) {
          return new ViewKeyboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_keyboard is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWKEYBOARDINPUTITEM: {
        if ("layout/view_keyboard_input_item_0".equals(tag)) {
          return new ViewKeyboardInputItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_keyboard_input_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMYLISTRENTAL: {
        if ("layout/view_mylist_rental_0".equals(tag)) {
          return new ViewMylistRentalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_mylist_rental is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMYLISTTOPIC: {
        if ("layout/view_mylist_topic_0".equals(tag)) {
          return new ViewMylistTopicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_mylist_topic is invalid. Received: " + tag);
      }
      // The course date and course name layouts differ only in the literal and the class. If their
      // literals were swapped, each case would throw for the view the other one accepts.
      case  LAYOUT_VIEWMYPAGECOURSEDATE: {
        if ("layout/view_mypage_course_date_0".equals(tag)) {
          return new ViewMypageCourseDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_mypage_course_date is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMYPAGECOURSENAME: {
        if ("layout/view_mypage_course_name_0".equals(tag)) {
          return new ViewMypageCourseNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_mypage_course_name is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROFILEITEM: {
        if ("layout/view_profile_item_0".equals(tag)) {
          return new ViewProfileItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_profile_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROFILEITEMWITHBUTTON: {
        if ("layout/view_profile_item_with_button_0".equals(tag)) {
          return new ViewProfileItemWithButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_profile_item_with_button is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWRECOMMEND: {
        if ("layout/view_recommend_0".equals(tag)) {
          return new ViewRecommendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSERIESDETAILEPISODE: {
        if ("layout/view_series_detail_episode_0".equals(tag)) {
          return new ViewSeriesDetailEpisodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_series_detail_episode is invalid. Received: " + tag);
      }
      // view_series_detail_series and view_series_detail_series_cast share a prefix. Because
      // equals needs the whole string, "layout/view_series_detail_series_cast_0" never matches
      // this case.
      case  LAYOUT_VIEWSERIESDETAILSERIES: {
        if ("layout/view_series_detail_series_0".equals(tag)) {
          return new ViewSeriesDetailSeriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_series_detail_series is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSERIESDETAILSERIESCAST: {
        if ("layout/view_series_detail_series_cast_0".equals(tag)) {
          return new ViewSeriesDetailSeriesCastBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_series_detail_series_cast is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSERIESPAGINATIONITEM: {
        if ("layout/view_series_pagination_item_0".equals(tag)) {
          return new ViewSeriesPaginationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_series_pagination_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSERIESTAB: {
        if ("layout/view_series_tab_0".equals(tag)) {
          return new ViewSeriesTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_series_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSERIESTITLE: {
        if ("layout/view_series_title_0".equals(tag)) {
          return new ViewSeriesTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_series_title is invalid. Received: " + tag);
      }
      // Local 70, the last layout. Its literal must stay identical to the last key in
      // InnerLayoutIdLookup, or getLayoutId and this case disagree about the same view.
      case  LAYOUT_VIEWSPECIALTITLE: {
        if ("layout/view_special_title_0".equals(tag)) {
          return new ViewSpecialTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_special_title is invalid. Received: " + tag);
      }
    }
    // Through getDataBinder, this null is returned only for local numbers 71 to 100, none of which
    // are assigned.
    return null;
  }

  /**
   * The form that takes several root views. A null or empty array gives null. A known layout whose
   * first view has no tag throws RuntimeException. No path builds a binding, so every call that
   * does not throw returns null, whether or not the layout is known.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table as the single-view form; 0 means layoutId is not listed here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the other elements are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for unknown ids and for known ids whose first view is tagged.
    return null;
  }

  /**
   * The reverse of the tag check: turns a root tag string into its layout resource id, or 0 when
   * the tag is null or unknown. Example: "layout/view_grid_item_0" yields
   * ResourceIds2.view_grid_item, while "layout/view_grid_item_1" yields 0 because only keys ending
   * in _0 exist.
   */
  @Override
  public int getLayoutId(String tag) {
    // Testing for null first returns before InnerLayoutIdLookup is touched, so a null tag never
    // triggers building that map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a miss is turned into 0 before
    // the int is returned.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding id. Only id 0 is listed and gives "_all"; SparseArray.get
   * returns null for every other id, and that null is passed straight to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A nested holder class, so its table is built when convertBrIdToString first reads it, not when
   * the mapper class itself loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // The one entry matches the capacity of 1; 0 is the only id this mapper can name.
      sKeys.put(0, "_all");
    }
  }

  /**
   * A nested holder class, so the 70-entry map is built only when getLayoutId first reaches it
   * with a non-null tag. Its capacity of 70 equals the number of puts below.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(70);

    static {
      // Keys must be the exact strings the block methods compare against. A key here with no
      // matching case, or a case with no key here, makes getLayoutId and getDataBinder disagree
      // about the same view. Values are the same ResourceIds2 fields used as keys in
      // INTERNAL_LAYOUT_ID_LOOKUP, so a tag leads back to the id that dispatches to its case.
      sKeys.put("layout/activity_campaign_0", app.ids.ResourceIds2.activity_campaign);
      sKeys.put("layout/activity_cast_detail_0", app.ids.ResourceIds2.activity_cast_detail);
      sKeys.put("layout/activity_finish_dialog_0", app.ids.ResourceIds2.activity_finish_dialog);
      sKeys.put("layout/activity_home_0", app.ids.ResourceIds2.activity_home);
      sKeys.put("layout/activity_kids_mode_0", app.ids.ResourceIds2.activity_kids_mode);
      sKeys.put("layout/activity_login_0", app.ids.ResourceIds2.activity_login);
      sKeys.put("layout/activity_maintenance_0", app.ids.ResourceIds2.activity_maintenance);
      sKeys.put("layout/activity_news_detail_0", app.ids.ResourceIds2.activity_news_detail);
      sKeys.put("layout/activity_overview_dialog_0", app.ids.ResourceIds2.activity_overview_dialog);
      sKeys.put("layout/activity_playback_login_0", app.ids.ResourceIds2.activity_playback_login);
      sKeys.put("layout/activity_release_kids_mode_0", app.ids.ResourceIds2.activity_release_kids_mode);
      sKeys.put("layout/activity_rental_0", app.ids.ResourceIds2.activity_rental);
      sKeys.put("layout/activity_screen_saver_0", app.ids.ResourceIds2.activity_screen_saver);
      sKeys.put("layout/activity_series_detail_0", app.ids.ResourceIds2.activity_series_detail);
      sKeys.put("layout/activity_special_detail_0", app.ids.ResourceIds2.activity_special_detail);
      sKeys.put("layout/activity_terms_0", app.ids.ResourceIds2.activity_terms);
      sKeys.put("layout/fragment_account_error_0", app.ids.ResourceIds2.fragment_account_error);
      sKeys.put("layout/fragment_account_status_0", app.ids.ResourceIds2.fragment_account_status);
      sKeys.put("layout/fragment_account_status_atv_iap_0", app.ids.ResourceIds2.fragment_account_status_atv_iap);
      sKeys.put("layout/fragment_account_status_fire_tv_0", app.ids.ResourceIds2.fragment_account_status_fire_tv);
      sKeys.put("layout/fragment_account_terms_0", app.ids.ResourceIds2.fragment_account_terms);
      sKeys.put("layout/fragment_debug_fod_0", app.ids.ResourceIds2.fragment_debug_fod);
      sKeys.put("layout/fragment_help_0", app.ids.ResourceIds2.fragment_help);
      sKeys.put("layout/fragment_home_tab_0", app.ids.ResourceIds2.fragment_home_tab);
      sKeys.put("layout/fragment_licence_0", app.ids.ResourceIds2.fragment_licence);
      sKeys.put("layout/fragment_login_0", app.ids.ResourceIds2.fragment_login);
      sKeys.put("layout/fragment_logout_0", app.ids.ResourceIds2.fragment_logout);
      sKeys.put("layout/fragment_mail_auth_0", app.ids.ResourceIds2.fragment_mail_auth);
      sKeys.put("layout/fragment_mylist_tab_0", app.ids.ResourceIds2.fragment_mylist_tab);
      sKeys.put("layout/fragment_news_dialog_0", app.ids.ResourceIds2.fragment_news_dialog);
      sKeys.put("layout/fragment_news_list_0", app.ids.ResourceIds2.fragment_news_list);
      sKeys.put("layout/fragment_privacy_policy_0", app.ids.ResourceIds2.fragment_privacy_policy);
      sKeys.put("layout/fragment_profile_detail_0", app.ids.ResourceIds2.fragment_profile_detail);
      sKeys.put("layout/fragment_sign_up_register_email_0", app.ids.ResourceIds2.fragment_sign_up_register_email);
      sKeys.put("layout/fragment_survey_0", app.ids.ResourceIds2.fragment_survey);
      sKeys.put("layout/fragment_user_setting_0", app.ids.ResourceIds2.fragment_user_setting);
      sKeys.put("layout/fragment_version_0", app.ids.ResourceIds2.fragment_version);
      sKeys.put("layout/layout_content_labels_0", app.ids.ResourceIds2.layout_content_labels);
      sKeys.put("layout/layout_dubsub_labels_0", app.ids.ResourceIds2.layout_dubsub_labels);
      sKeys.put("layout/layout_home_cast_0", app.ids.ResourceIds2.layout_home_cast);
      sKeys.put("layout/layout_home_category_0", app.ids.ResourceIds2.layout_home_category);
      sKeys.put("layout/layout_home_picture_0", app.ids.ResourceIds2.layout_home_picture);
      sKeys.put("layout/layout_home_picture_rental_0", app.ids.ResourceIds2.layout_home_picture_rental);
      sKeys.put("layout/layout_home_program_0", app.ids.ResourceIds2.layout_home_program);
      sKeys.put("layout/layout_home_special_0", app.ids.ResourceIds2.layout_home_special);
      sKeys.put("layout/layout_series_cast_item_0", app.ids.ResourceIds2.layout_series_cast_item);
      // Uses the spelling boarder, as in the case literal; a corrected spelling in only one of the
      // two places would make getLayoutId return 0 for the tag that binds.
      sKeys.put("layout/view_billing_item_boarder_0", app.ids.ResourceIds2.view_billing_item_boarder);
      sKeys.put("layout/view_billing_item_button_0", app.ids.ResourceIds2.view_billing_item_button);
      sKeys.put("layout/view_billing_item_image_0", app.ids.ResourceIds2.view_billing_item_image);
      sKeys.put("layout/view_billing_item_label_0", app.ids.ResourceIds2.view_billing_item_label);
      // qr and space are the first keys whose layouts dispatch to the second block. The map has no
      // notion of blocks, and HashMap ignores insertion order, so where a key sits in this list
      // changes nothing.
      sKeys.put("layout/view_billing_item_qr_0", app.ids.ResourceIds2.view_billing_item_qr);
      sKeys.put("layout/view_billing_item_space_0", app.ids.ResourceIds2.view_billing_item_space);
      sKeys.put("layout/view_campaign_0", app.ids.ResourceIds2.view_campaign);
      sKeys.put("layout/view_grid_item_0", app.ids.ResourceIds2.view_grid_item);
      sKeys.put("layout/view_keyboard_0", app.ids.ResourceIds2.view_keyboard);
      sKeys.put("layout/view_keyboard_input_item_0", app.ids.ResourceIds2.view_keyboard_input_item);
      sKeys.put("layout/view_mylist_rental_0", app.ids.ResourceIds2.view_mylist_rental);
      sKeys.put("layout/view_mylist_topic_0", app.ids.ResourceIds2.view_mylist_topic);
      sKeys.put("layout/view_mypage_course_date_0", app.ids.ResourceIds2.view_mypage_course_date);
      sKeys.put("layout/view_mypage_course_name_0", app.ids.ResourceIds2.view_mypage_course_name);
      sKeys.put("layout/view_profile_item_0", app.ids.ResourceIds2.view_profile_item);
      sKeys.put("layout/view_profile_item_with_button_0", app.ids.ResourceIds2.view_profile_item_with_button);
      sKeys.put("layout/view_recommend_0", app.ids.ResourceIds2.view_recommend);
      sKeys.put("layout/view_series_detail_episode_0", app.ids.ResourceIds2.view_series_detail_episode);
      sKeys.put("layout/view_series_detail_series_0", app.ids.ResourceIds2.view_series_detail_series);
      sKeys.put("layout/view_series_detail_series_cast_0", app.ids.ResourceIds2.view_series_detail_series_cast);
      sKeys.put("layout/view_series_pagination_item_0", app.ids.ResourceIds2.view_series_pagination_item);
      sKeys.put("layout/view_series_tab_0", app.ids.ResourceIds2.view_series_tab);
      sKeys.put("layout/view_series_title_0", app.ids.ResourceIds2.view_series_title);
      // Last of the 70 keys. Any layout added to the mapper needs a key here as well, or
      // getLayoutId returns 0 for its tag.
      sKeys.put("layout/view_special_title_0", app.ids.ResourceIds2.view_special_title);
    }
  }
}
