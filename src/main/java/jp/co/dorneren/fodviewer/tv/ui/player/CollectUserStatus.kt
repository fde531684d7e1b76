/*
 * Watches the profile settings flow on the player screen and shuts the player down once any result
 * arrives. A success result with a premium member stops the screen saver timer and closes the
 * player. Any other success first asks for the profile list. A failure starts a profile refresh in
 * the background.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import jp.co.dorneren.fodviewer.tv.FodApplication
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

class CollectUserStatus(private val playerActivity: PlayerActivity) {
    suspend operator fun invoke() {
        playerActivity.apply {
            // collectLatest cancels the block still running for an older status when a newer one
            // arrives, and invoke suspends for as long as the flow keeps emitting.
            profileViewModel.profileSettings.collectLatest { status ->
                when (status) {
                    is ApiResult.Success -> {
                        if (status.value.isPremiumMember) {
                            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                            closePlayer()
                        } else {
                            profileViewModel.fetchProfileList()
                            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                            closePlayer()
                        }
                    }
                    is ApiResult.Failure -> {
                        status.error
                        // The refresh runs in its own MainScope, so it is neither awaited nor
                        // cancelled with this collector, and closePlayer below runs straight away.
                        MainScope().launch {
                            profileViewModel.refreshProfiles()
                        }
                        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                        closePlayer()
                    }
                }
            }
        }
    }
}
