/*
 * Private tag strings and two Long loading timing values for the billing screen, visible only
 * inside this file.
 */
@file:JvmName("BillingFragmentKt")

package jp.co.dorneren.fodviewer.tv.ui.login.pages

private const val DIALOG_TAG = "BillingError"

private const val USER_STATUS_TAG = "user_status_fail"

private const val ALREADY_PREMIUM_TAG = "already_premium"

private const val LOADING_TIME = 1000L

private const val LOADING_INTERVAL_TIME = 100L
