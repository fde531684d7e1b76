/*
 * A further holder of layout ids, each field prefixed with layout. It has the same simple name as
 * res.LayoutIds, so the import decides which class a caller gets.
 */
package resources;

import jp.co.dorneren.fodviewer.tv.R;

public abstract class LayoutIds {
    public static int layoutFragmentProfileManagement = R.layout.fragment_profile_management;
    public static int layoutFragmentQuestionnaire = R.layout.fragment_questionnaire;
    public static int layoutFragmentRentalDialog = R.layout.fragment_rental_dialog;
    public static int layoutFragmentRestorePurchase = R.layout.fragment_restore_purchase;
    public static int layoutFragmentSearch = R.layout.fragment_search;
    public static int layoutFragmentSearchConditionList = R.layout.fragment_search_condition_list;
}
