/*
 * Maps a user status result onto what the player does next.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

class HandleProfileState(private val playerActivity: PlayerActivity) {

    suspend operator fun invoke(state: ApiResult<UserStatus>) {
        // On failure the player is closed.
        when (state) {
            is ApiResult.Failure -> playerActivity.closePlayer()
            is ApiResult.Success -> {
                // A premium member keeps watching with reloaded playback; anyone else has profile
                // data synced before the player closes.
                if (state.value.isPremiumMember) {
                    playerActivity.reloadPlayback()
                } else {
                    playerActivity.apply {
                        profileViewModel.syncDataForProfile()
                        closePlayer()
                    }
                }
            }
        }
    }
}
