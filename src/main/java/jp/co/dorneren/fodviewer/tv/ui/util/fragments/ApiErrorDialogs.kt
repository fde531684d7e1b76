package jp.co.dorneren.fodviewer.tv.ui.util.fragments

import androidx.fragment.app.Fragment
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import ui2.showApiErrorDialogWithDetail as activityShowApiErrorDialogWithDetail
import ui2.showApiErrorDialogWithoutSecondary as activityShowApiErrorDialogWithoutSecondary

/** APIエラーダイアログ（[title] が同意ボタン、[button] が拒否ボタンの文言） */
fun Fragment.showApiErrorDialogWithDetail(
    title: String?,
    button: String?,
    errorType: ApiErrorType,
    appError: AppError,
    dialogTag: String? = null,
) = requireActivity().activityShowApiErrorDialogWithDetail(title, button, errorType, appError, dialogTag = dialogTag)

/** ボタンひとつのAPIエラーダイアログ（[title] がボタンの文言、[familySecondaryString] が追加の文言） */
fun Fragment.showApiErrorDialogWithoutSecondary(
    title: String? = null,
    errorType: ApiErrorType,
    appError: AppError,
    isRefreshDialog: Boolean = true,
    familySecondaryString: String? = null,
) = requireActivity().activityShowApiErrorDialogWithoutSecondary(title, errorType, appError, isRefreshDialog, familySecondaryString)
