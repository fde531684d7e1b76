package jp.co.dorneren.fodviewer.tv.ui.util.fragments

import androidx.fragment.app.Fragment
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import ui2.showApiErrorDialogWithDetail
import ui2.showApiErrorDialogWithoutSecondary
import ui2.showFinishDialog
import ui2.showOneButtonDialog
import ui2.showOverviewDialog
import ui2.showTwoButtonDialog

/**
 * Dialogs a fragment opens. Each one goes to its host activity's dialog launchers (ui2); in the
 * API error dialog the agree button carries the title and the refuse button the detail.
 */
object DialogHelper {
    // A titled message; the web address, when there is one, is shown under the message.
    fun showDialog(instance: Fragment, title: String?, message: String?, url: String?, withWeb: Boolean) {
        instance.requireActivity().showOverviewDialog(title, message.orEmpty(), note = if (withWeb) url else null)
    }

    fun showMessageDialog(instance: Fragment, title: String?, message: String?, url: String?, withWeb: Boolean) =
        showDialog(instance, title, message, url, withWeb)

    fun showMessageWithLink(fragment: Fragment, title: String?, message: String?, url: String?, isTopPage: Boolean) =
        showDialog(fragment, title, message, url, true)

    fun showLinkDialog(instance: Fragment, title: String?, buttonLabel: String?, url: String?, isDismissable: Boolean) {
        instance.requireActivity().showOverviewDialog(title, "", buttonLabel, isDismissable, url)
    }

    fun showAlertDialog(instance: Fragment, message: String, buttonLabel: String?, dialogTag: String?) {
        instance.requireActivity().showOneButtonDialog(message, buttonLabel, dialogTag = dialogTag)
    }

    fun showErrorDialog(instance: Fragment, message: String, buttonLabel: String?, dialogTag: String?) =
        showAlertDialog(instance, message, buttonLabel, dialogTag)

    fun showConfirm(instance: Fragment, message: String, positiveLabel: String?, negativeLabel: String?) {
        instance.requireActivity().showTwoButtonDialog(description = message, positiveLabel = positiveLabel, negativeLabel = negativeLabel)
    }

    fun showErrorDialog(instance: Fragment, closeButtonText: String, errorType: ApiErrorType, error: AppError) =
        instance.showErrorDialog(closeButtonText, errorType, error)

    fun showApiError(instance: Fragment, closeButtonText: String, errorType: ApiErrorType, error: AppError) =
        instance.showErrorDialog(closeButtonText, errorType, error)

    // isExclusiveByNetwork: the launchers take no such setting; the dialog is the same either way.
    fun showApiErrorDialog(
        instance: Fragment,
        closeButtonText: String,
        errorType: ApiErrorType,
        error: AppError,
        isExclusiveByNetwork: Boolean = false,
        dialogTag: String? = null,
    ) {
        instance.requireActivity().showApiErrorDialogWithoutSecondary(closeButtonText, errorType, error, dialogTag = dialogTag)
    }

    fun showApiErrorWithAction(
        instance: Fragment,
        positiveLabel: String,
        negativeLabel: String,
        errorType: ApiErrorType,
        error: AppError,
        customParam: String? = null,
    ) = instance.showTwoButtonErrorDialog(positiveLabel, negativeLabel, errorType, error, tag = customParam)

    // Back on a home tab that is ready asks whether to leave the app.
    fun handleBackPressed(instance: Fragment) {
        instance.requireActivity().showFinishDialog()
    }
}

fun Fragment.showErrorDialog(closeButtonText: String, errorType: ApiErrorType, error: AppError) {
    requireActivity().showApiErrorDialogWithoutSecondary(closeButtonText, errorType, error)
}

fun Fragment.showApiError(closeButtonText: String, errorType: ApiErrorType, error: AppError) =
    showErrorDialog(closeButtonText, errorType, error)

fun Fragment.showError(closeButtonText: String, errorType: ApiErrorType, error: AppError) =
    showErrorDialog(closeButtonText, errorType, error)

fun Fragment.showNetworkErrorDialog(
    closeButtonText: String?,
    errorType: ApiErrorType,
    error: AppError,
    isDismissable: Boolean = true,
    tag: String? = null,
) {
    requireActivity().showApiErrorDialogWithoutSecondary(closeButtonText, errorType, error, isDismissable, dialogTag = tag)
}

fun Fragment.showTwoButtonErrorDialog(
    positiveLabel: String,
    negativeLabel: String,
    errorType: ApiErrorType,
    error: AppError,
    tag: String? = null,
) {
    requireActivity().showApiErrorDialogWithDetail(positiveLabel, negativeLabel, errorType, error, dialogTag = tag)
}

fun Fragment.showSelectErrorDialog(
    title: String,
    okButtonName: String,
    error: ApiErrorType,
    appError: AppError,
    dispachId: String? = null,
) = showTwoButtonErrorDialog(title, okButtonName, error, appError, dispachId)

/** One-button dialog with [message]; [dialogTag] names it in the dialog button events. */
fun Fragment.showAlertDialog(message: String, buttonLabel: String?, dialogTag: String?) =
    DialogHelper.showAlertDialog(this, message, buttonLabel, dialogTag)

/** A titled message with a close button; [dialogTag] names it in the dialog button events. */
fun Fragment.showMessageDialog(title: String?, message: String, dialogTag: String?) =
    requireActivity().showOverviewDialog(title, message, dialogTag = dialogTag)
