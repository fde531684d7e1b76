/*
 * Questionnaire events: an error that wraps an AppError, and a signal with no data for the info
 * dialog.
 */
package jp.co.dorneren.fodviewer.tv.model.event

import jp.co.dorneren.fodviewer.tv.model.error.AppError

/**
 * アンケートイベントの種別
 */
sealed class QuestionnaireEvent : Event() {
    class QuestionnaireError(val appError: AppError) : QuestionnaireEvent()
    object InfoDialog : QuestionnaireEvent()
}
