package jp.co.dorneren.fodviewer.tv.ui.login.pages

/**
 * File-private, so only code in this file can refer to these.
 */
private const val DIALOG_TAG = "BillingError"

private const val IAP_FAIL_EVENT = "IapErrorDialog"
