package jp.co.dorneren.fodviewer.tv.ui.cast

/**
 * Tag for the cast detail status error dialog; keep it distinct from other tags.
 */
private const val CAST_DETAIL_STATUS_ERROR_TAG = "cast_detail_status_error_event_dialog"
