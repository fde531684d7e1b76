/*
 * Handles the player closing. A pending episode is played first. Then, if the closed episode is
 * not the current one, it becomes current and its player state is cleared.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.SeriesDetailEvent

/**
 * Any event that is not ClosePlayActivity makes the cast throw.
 */
internal suspend fun SeriesDetailActivity.handleClosePlay(event: Event) {
    (event as SeriesDetailEvent.ClosePlayActivity).let {
        val nextEpisodeId = seriesDetailViewModel.getPendingEpisode()
        if (nextEpisodeId != null) {
            playEpisode(nextEpisodeId)
        }
        // Update only when the closed player's episode differs from the current one
        if (getCurrentEpisodeId() != it.episodeId) {
            updateCurrentEpisode(episodeId = it.episodeId)
            clearPlayerState(episodeId = it.episodeId)
        }
    }
}
