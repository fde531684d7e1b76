/*
 * Also just asks the profile view model to refresh profiles.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

class ReloadPlaybackState(private val playerActivity: PlayerActivity) {
    suspend operator fun invoke() {
        playerActivity.profileViewModel.refreshProfiles()
    }
}
