package jp.co.dorneren.fodviewer.tv.ui.cast

/**
 * Separate tags for the status error and list error dialogs.
 */
private const val CAST_LIST_DETAIL_STATUS_ERROR_TAG = "cast_list_detail_status_error_tag"
private const val CAST_LIST_ERROR_TAG = "cast_list_error_tag"
