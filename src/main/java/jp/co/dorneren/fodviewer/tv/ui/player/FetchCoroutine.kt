/*
 * Returns the view model's answer on whether the survey should be shown.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

class FetchCoroutine(
    private val activity: PlayerActivity,
) {
    suspend operator fun invoke(): Boolean =
        activity.playbackViewModel.shouldShowSurvey()
}
