/*
 * Decides whether an episode item starts playback at once or first shows an info dialog. Playback
 * starts directly unless the episode has both sub and dub available. In that case the view model's
 * fetchUserInfo result decides. A false result saves the episode as pending, which
 * eventHandlingCoroutine later reads, and opens a two-button dialog.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import android.graphics.Rect
import app.ids.DrawableIds
import app.ids.StringIds
import app.pagination.ContentItem
import app.pagination.EpisodeItem
import ui2.showTwoButtonDialog

suspend fun errorDialogCoroutine(content: ContentItem,activity: SeriesDetailActivity)
{
    // content must be an EpisodeItem, or the cast throws.
    if (!(content as EpisodeItem).isSubAvailable || !content.isDubAvailable) {
        activity.startPlayback(
            content.episodeId,
            content.programId
        )
        return

    }
    else
    {
        val status = activity.seriesDetailViewModel.fetchUserInfo();
        if (!status) {
            activity.seriesDetailViewModel.setPendingEpisode(content);
            // The dialog rect is 270 by 210 dp converted to pixels. For example, a density of 2.0
            // gives a rect of 0, 0, 540, 420.
            activity.showTwoButtonDialog(
                activity.resources.getString( StringIds.series_episode_info_title ),
                activity.resources.getString( StringIds.series_episode_info_message_1 ),
                activity.resources.getString( StringIds.series_episode_info_positive_label ),
                activity.resources.getString( StringIds.series_episode_info_negative_label ),
                activity.resources.getString( StringIds.series_episode_info_go_home_label ),
                DrawableIds.bg_tv_dialog_transparent,
                Rect(
                    (0 * activity.resources.displayMetrics.density).toInt(),
                    (0 * activity.resources.displayMetrics.density).toInt(),
                    (270 * activity.resources.displayMetrics.density).toInt(),
                    (210 * activity.resources.displayMetrics.density).toInt()
                ),
                false,
                activity.resources.getString(core.R.string.series_dialog_tag),
            )
        } else {
            activity.startPlayback(
                content.episodeId,
                content.programId
            )
        }
    }

}
