/*
 * Holds private fragment-tag constants for the login screen's profile error dialog and user-status
 * error dialog.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

private const val PROFILE_ERROR_DIALOG_TAG = "profile_etc_event_dialog"

private const val USER_STATUS_PROFILE_ERROR_DIALOG_TAG =
    "login_fragment_user_status_event_dialog"
