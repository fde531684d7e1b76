/*
 * Reports a version update result; both outcomes carry the version text, and a failure may add an
 * app error and an API error type, each null by default.
 */
package jp.co.dorneren.fodviewer.tv.model.event

import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.version.VersionText
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType

sealed class UpdateVersionHandlerEvent(): Event() {
    class SuccessEvent(val version: VersionText) : UpdateVersionHandlerEvent()

    class FailureEvent(
        val version: VersionText,
        val appError: AppError? = null,
        val apiErrorType: ApiErrorType? = null
    ): UpdateVersionHandlerEvent()
}
