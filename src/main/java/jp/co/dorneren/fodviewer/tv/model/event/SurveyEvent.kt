/*
 * Signals the two survey outcomes: an error, or all clear.
 */
package jp.co.dorneren.fodviewer.tv.model.event

sealed class SurveyEvent: Event() {
    object ThrowError : SurveyEvent()
    object AllClear : SurveyEvent()
}
