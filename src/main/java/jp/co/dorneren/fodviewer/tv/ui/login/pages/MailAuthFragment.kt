package jp.co.dorneren.fodviewer.tv.ui.login.pages

/**
 * The two tags differ, so each error dialog can be looked up on its own.
 */
private const val MAIL_AUTH_PROFILE_ERROR_DIALOG_TAG = "mail_auth_profile_etc_event_dialog"
private const val MAIL_AUTH_USER_STATUS_PROFILE_ERROR_DIALOG_TAG = "mail_auth_fragment_user_status_event_dialog"
