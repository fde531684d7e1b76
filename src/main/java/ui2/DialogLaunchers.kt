/*
 * Activity extensions that open external URIs and the support page, hide the soft keyboard, and
 * start the app's dialog activities. Every dialog launcher first stops the screen-saver timer and
 * then starts its activity. Where extras are needed, it binds a fresh Bundle to the target's
 * shared ExtrasSpec object through currentBundle, assigns the fields, unbinds it in a finally
 * block, and installs the bundle with replaceExtras. The spec object is shared, so each launcher
 * binds and unbinds its own bundle within a single apply block.
 */
package ui2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import app.ids.StringIds
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.ui.dialog.ApiErrorDialogActivity
import jp.co.dorneren.fodviewer.tv.ui.dialog.DialogActivity
import jp.co.dorneren.fodviewer.tv.ui.dialog.FinishDialogActivity
import jp.co.dorneren.fodviewer.tv.ui.dialog.OverviewDialogActivity
import jp.co.dorneren.fodviewer.tv.ui.dialog.RentalDialogActivity
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType

/**
 * Opens a URI in an external app, calling errorCallback if no app can handle it
 *
 * @param uri URI to open
 * @param campaignId Optional campaign ID to attach to the intent
 * @param errorCallback Function to call if the activity can't be found
 */
fun Activity.openUri(uri: Uri, campaignId: String?, errorCallback: () -> Unit) {
    // Only ActivityNotFoundException is turned into errorCallback; any other exception from
    // startActivity propagates.
    try {
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            // Add campaign ID as extra if provided
            if (campaignId != null) {
                // The extra is added only for a non-null campaignId, so a receiver sees no
                // "campaignId" key at all when none is given.
                putExtra("campaignId", campaignId)
            }
        }
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        errorCallback()
    }
}

/**
 * Opens a web page, using the TV variant of the URL on Android TV
 */
fun FragmentActivity.openSupportPage() {
    val intent = Intent(Intent.ACTION_VIEW)
    // Picks the string resource, not the URL itself; the same pageId feeds both the intent and the
    // fallback dialog.
    val pageId = if (BuildConfigUtil.isAndroidTv()) {
        StringIds.SUPPORT_PAGE_URL_TV
    } else {
        StringIds.SUPPORT_PAGE_URL
    }

    intent.data = Uri.parse(getString(pageId))
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // No app can show web pages, so the support page address is shown in a dialog instead.
        showOneButtonDialog(description = getString(pageId))
    }
}

/**
 * Hides the soft keyboard from the specified view or current focused view
 *
 * @param view View to hide keyboard from (null for current focused view)
 * @param clearFocus Whether to clear focus from the view
 */
fun Activity.hideKeyboard(view: View?, clearFocus: Boolean) {
    // Falls back to the focused view. If both are null, a null token is passed and nothing gets
    // focus cleared.
    val targetView = view ?: currentFocus
    // Looked up by the name string. The cast throws if something other than an
    // InputMethodManager comes back.
    val inputMethodManager = getSystemService("input_method") as InputMethodManager
    
    inputMethodManager.hideSoftInputFromWindow(targetView?.windowToken, 0)
    if (clearFocus) {
        targetView?.clearFocus()
    }
}

/**
 * Shows the finish dialog
 */
fun FragmentActivity.showFinishDialog() {
    // The screen-saver timer is stopped before the dialog activity starts.
    FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
    startActivity(Intent(this, FinishDialogActivity::class.java))
}

/**
 * Shows an API error dialog
 */
fun FragmentActivity.showApiErrorDialog(
    title: String?, 
    detail: String?, 
    apiErrorType: ApiErrorType, 
    appError: AppError, 
    isDismissable: Boolean, 
    message: String?,
    dialogTag: String? = null
) {
    // When the error is marked to skip its dialog, nothing happens, and the screen-saver timer
    // keeps running.
    if (!appError.isDialogSkip) {
        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
        
        startActivity(
            Intent(this, ApiErrorDialogActivity::class.java).apply {
                val spec = ApiErrorDialogActivity.ExtrasSpec
                // A newly built Intent has no extras yet, so this normally creates a new Bundle.
                val bundle = extras ?: Bundle()
                try {
                    // currentBundle is cleared in finally even if an assignment throws, so the
                    // shared spec is never left pointing at this bundle.
                    spec.currentBundle = bundle
                    spec.errorCode = appError.retrieveErrorCodeNum()
                    spec.responseStatusCode = appError.responseStatusCode()
                    spec.isDismissable = isDismissable
                    spec.message = message
                    // Null title or detail is simply not written, rather than stored as null.
                    if (title != null) spec.title = title
                    if (detail != null) spec.detail = detail
                    spec.apiErrorType = apiErrorType
                    spec.dialogId = dialogTag
                } finally {
                    spec.currentBundle = null
                }
                // Runs after currentBundle is cleared, making the filled bundle the intent's whole
                // extras.
                replaceExtras(bundle)
            }
        )
    }
}

/**
 * Shows an API error dialog without detail
 */
fun FragmentActivity.showApiErrorDialogWithoutSecondary(
    title: String? = null,
    apiErrorType: ApiErrorType,
    appError: AppError,
    isDismissable: Boolean = true,
    message: String? = null,
    dialogTag: String? = null
) {
    if (!appError.isDialogSkip) {
        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
        
        startActivity(
            Intent(this, ApiErrorDialogActivity::class.java).apply {
                val spec = ApiErrorDialogActivity.ExtrasSpec
                val bundle = extras ?: Bundle()
                try {
                    spec.currentBundle = bundle
                    spec.errorCode = appError.retrieveErrorCodeNum()
                    spec.responseStatusCode = appError.responseStatusCode()
                    spec.isDismissable = isDismissable
                    spec.message = message
                    // Unlike the other error launchers, this one writes detail as null explicitly.
                    spec.detail = null
                    if (title != null) spec.title = title
                    spec.apiErrorType = apiErrorType
                    spec.dialogId = dialogTag
                } finally {
                    spec.currentBundle = null
                }
                replaceExtras(bundle)
            }
        )
    }
}

/**
 * Shows API error dialog with detail information
 */
fun FragmentActivity.showApiErrorDialogWithDetail(
    title: String? = null,
    detail: String? = null,
    apiErrorType: ApiErrorType,
    appError: AppError,
    isDismissable: Boolean = true,
    message: String? = null,
    dialogTag: String? = null
) {
    // Same extras as showApiErrorDialog, but with default values so callers can leave most
    // arguments out.
    if (!appError.isDialogSkip) {
        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
        
        startActivity(
            Intent(this, ApiErrorDialogActivity::class.java).apply {
                val spec = ApiErrorDialogActivity.ExtrasSpec
                val bundle = extras ?: Bundle()
                try {
                    spec.currentBundle = bundle
                    spec.errorCode = appError.retrieveErrorCodeNum()
                    spec.responseStatusCode = appError.responseStatusCode()
                    spec.isDismissable = isDismissable
                    spec.message = message
                    if (title != null) spec.title = title
                    if (detail != null) spec.detail = detail
                    spec.apiErrorType = apiErrorType
                    spec.dialogId = dialogTag
                } finally {
                    spec.currentBundle = null
                }
                replaceExtras(bundle)
            }
        )
    }
}

/**
 * Shows a one-button dialog
 */
fun FragmentActivity.showOneButtonDialog(
    description: String = "",
    positiveLabel: String? = null,
    note: String? = null,
    dialogTag: String? = null
) {
    FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
    
    startActivity(
        Intent(this, DialogActivity::class.java).apply {
            val spec = DialogActivity.ExtrasSpec
            val bundle = extras ?: Bundle()
            try {
                spec.currentBundle = bundle
                // The default description is an empty string, so the message is always written.
                spec.message = description
                spec.buttonType = DialogActivity.ButtonType.OneButton
                spec.note = note
                // Without a positiveLabel the field is not written, so the dialog's own default
                // applies.
                if (positiveLabel != null) spec.positiveLabel = positiveLabel
                spec.dialogId = dialogTag
            } finally {
                spec.currentBundle = null
            }
            replaceExtras(bundle)
        }
    )
}

/**
 * Show an overview dialog
 */
fun FragmentActivity.showOverviewDialog(
    title: String?,
    description: String,
    actionText: String? = null,
    isDismissable: Boolean = true,
    note: String? = null,
    dialogTag: String? = null,
) {
    FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
    startActivity(
        Intent(this, OverviewDialogActivity::class.java).apply {
            val spec = OverviewDialogActivity.ExtrasSpec
            val bundle = extras ?: Bundle()
            try {
                spec.currentBundle = bundle
                // Title, actionText and note are written even when null, unlike the title handling
                // in the error launchers.
                spec.title = title
                spec.description = description
                spec.actionText = actionText
                spec.isDismissable = isDismissable
                spec.note = note
                // The tag is stored as overviewId, whereas the other launchers store it as
                // dialogId.
                spec.overviewId = dialogTag
            } finally {
                spec.currentBundle = null
            }
            replaceExtras(bundle)
        }
    )
}

/**
 * Open the rental dialog
 */
fun FragmentActivity.showRentalDialog() {
    FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
    // No extras are attached, so RentalDialogActivity starts with no arguments.
    startActivity(Intent(this, RentalDialogActivity::class.java))
}

/**
 * Shows a two-button dialog
 */
fun FragmentActivity.showTwoButtonDialog(
    title: String? = null,
    description: String = "",
    positiveLabel: String? = null,
    negativeLabel: String? = null,
    note: String? = null,
    iconResId: Int? = null,
    bounds: Rect? = null,
    isDismissable: Boolean = true,
    dialogTag: String? = null
) {
    FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()

    startActivity(
        Intent(this, DialogActivity::class.java).apply {
            val spec = DialogActivity.ExtrasSpec
            val bundle = extras ?: Bundle()
            try {
                spec.currentBundle = bundle
                spec.title = title
                spec.message = description
                // Shares DialogActivity with showOneButtonDialog; only the button type and the
                // extra fields set here differ.
                spec.buttonType = DialogActivity.ButtonType.TwoButton
                if (positiveLabel != null) spec.positiveLabel = positiveLabel
                if (negativeLabel != null) spec.negativeLabel = negativeLabel
                spec.note = note
                // Icon and bounds are written even when null; only the two button labels are
                // skipped when null.
                spec.iconResId = iconResId
                spec.bounds = bounds
                spec.isDismissable = isDismissable
                spec.dialogId = dialogTag
            } finally {
                spec.currentBundle = null
            }
            replaceExtras(bundle)
        }
    )
}
