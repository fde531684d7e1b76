/*
 * Routes survey events to the playback listener, passing the held metadata on AllClear and
 * reporting missing content on ThrowError; other events are ignored.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import jp.co.dorneren.fodviewer.tv.model.event.SurveyEvent
import jp.co.dorneren.fodviewer.tv.model.player.PlaybackMetaData

class SurveyEventHandler(
    private val listener: app.questionnaire.PlaybackUseCase.PlaybackListener,
    private val metaData: PlaybackMetaData,
) : (SurveyEvent) -> Unit {
    fun onSurveyEvent(event: SurveyEvent) {
        when (event) {
            SurveyEvent.AllClear -> listener.onAllClear(metaData)
            SurveyEvent.ThrowError -> listener.onContentMissing()
            else -> Unit
        }
    }

    /**
     * As a (SurveyEvent) -> Unit, the handler can be passed directly as a callback.
     */
    override fun invoke(event: SurveyEvent) = onSurveyEvent(event)
}
