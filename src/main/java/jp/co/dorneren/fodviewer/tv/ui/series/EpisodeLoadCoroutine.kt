/*
 * Passes the episode id of a RentalId to the activity's prepareEpisode.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import jp.co.dorneren.fodviewer.tv.model.rental.RentalId

suspend fun episodeLoadCoroutine(activity: SeriesDetailActivity, id: RentalId)
{
    activity.prepareEpisode(
        id.episodeId
    )
}
