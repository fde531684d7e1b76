/*
 * Clears the pending episode, flagging whether the event was DialogAgree, then plays it in either
 * case. It returns early when nothing is pending.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event

suspend fun eventHandlingCoroutine(activity: SeriesDetailActivity,event: Event)
{
    val pendingEpisode = activity.seriesDetailViewModel.getPendingEpisode() ?: return
    // Destructures as programId then episodeId, and startPlayback takes them in reverse order.
    val (programId, episodeId) = pendingEpisode
    activity.seriesDetailViewModel.resetPendingEpisode(event is DialogActionEvent.DialogAgree)
    activity.startPlayback(episodeId,programId)
}
