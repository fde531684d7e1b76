/*
 * Shows the player error dialog on the PlayerActivity, with a membership referer URL as its note.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import ui2.showOverviewDialog
import app.ids.StringIds

class ErrorDialogCoroutine(
    private val activity: PlayerActivity,
) {
    suspend operator fun invoke() {
        // Inside apply, playbackViewModel, resources and this all refer to the same PlayerActivity.
        activity.apply {
            // The URL from the view model gets a referer name and value taken from string
            // resources before it is used.
            val url = playbackViewModel
                .createUrl()
                .buildMembershipRefererUrl(
                    resources.getString(StringIds.playerErrorRefererName),
                    resources.getString(StringIds.playerErrorRefererValue),
                )
            // Title and message both come from string resources, so only the note depends on the
            // current playback.
            showOverviewDialog(
                title = resources.getString(StringIds.playerErrorTitle),
                description = resources.getString(StringIds.playerErrorMessage),
                note = url,
                dialogTag = "error_player_tag",
            )
        }
    }
}
