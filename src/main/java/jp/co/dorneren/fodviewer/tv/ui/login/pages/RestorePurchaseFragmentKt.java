/*
 * Holds two private string constants: a dialog tag and an event name, both for billing errors.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages;

public final class RestorePurchaseFragmentKt {
  private static final String DIALOG_TAG = "BillingError";
  private static final String IAP_FAIL_EVENT = "IapErrorDialog";
}
