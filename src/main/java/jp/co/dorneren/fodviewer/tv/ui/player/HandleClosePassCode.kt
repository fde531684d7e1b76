/*
 * Reacts to a passcode dialog closing by refreshing profile data and then closing the player.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import kotlinx.coroutines.flow.collectLatest

class HandleClosePassCode(
    private val event: Event,
    private val playerActivity: PlayerActivity
) {
    suspend operator fun invoke() {
        playerActivity.apply {
            // event must be a ProfileEvent.ClosePassCode, or this cast throws.
            if (!(event as ProfileEvent.ClosePassCode).isOk) {
                // Only a true emission closes the player; false emissions are skipped.
                profileViewModel.loadMembershipNumber().collectLatest { refresh ->
                    if (refresh) {
                        closePlayer()
                    }
                }
            } else {
                profileViewModel.loadInitialProfiles()
                closePlayer()
            }
        }
    }
}
