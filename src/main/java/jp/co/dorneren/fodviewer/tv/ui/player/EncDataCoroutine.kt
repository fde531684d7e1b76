/*
 * Sets the playback metadata's encData from the survey repository when the view model wants a
 * questionnaire.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import jp.co.dorneren.fodviewer.tv.model.player.PlaybackMetaData

class EncDataCoroutine(
    private val metaData: PlaybackMetaData,
    private val activity: PlayerActivity,
) {
    suspend operator fun invoke() {
        metaData.encData = if (activity.playbackViewModel.shouldShowQuestionnaire()) {
            activity.surveyRepository.fetchSurveyInfo()
        } else {
            // Overwrites any earlier encData.
            null
        }
    }
}
