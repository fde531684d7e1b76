/*
 * Fills the activity's playback metadata from the view model, then initializes the player.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil

class LoadPlaybackSettings(private val playerActivity: PlayerActivity) {

    suspend operator fun invoke() {
        playerActivity.apply {
            // Each field is set from its own suspending call, one after another, in the order
            // written.
            playbackMetaData.apply {
                isSubTitle = playbackViewModel.loadAccountInfo()
                isMainVoice = playbackViewModel.loadLastState()
                isClosedCaption = playbackViewModel.fetchConfig()
                playbackRate = playbackViewModel.loadSavedState()
                playbackQuality = playbackViewModel.loadPendingSurvey()
                isContinued = playbackViewModel.loadCacheState()
            }

            // Runs only after all of the metadata above is set, and passes the debug flag and the
            // persisted UUID as a string.
            player.initialize(BuildConfigUtil.isDebug(), uuidProvider.getOrCreateUuid().toString(), false)
        }
    }
}
