package jp.co.dorneren.fodviewer.tv.ui.player

import ui2.showOverviewDialog
import app.ids.StringIds

class ErrorDialogCoroutine(
    private val activity: PlayerActivity,
) {
    suspend operator fun invoke() {
        // Inside apply, playerViewModel, resources and this all refer to the same PlayerActivity.
        activity.apply {
            // The dialog link combines the view model's URL with a referer name and value from
            // string resources.
            val url = playerViewModel
                .createUrl()
                .buildMembershipRefererUrl(
                    resources.getString(StringIds.playerErrorRefererName),
                    resources.getString(StringIds.playerErrorRefererValue),
                )
            showOverviewDialog(
                activity = this,
                title = resources.getString(StringIds.playerErrorTitle),
                message = resources.getString(StringIds.playerErrorMessage),
                url = url,
                showProgressEnabled = true,
                tag = "error_player_tag",
            )
        }
    }
}
