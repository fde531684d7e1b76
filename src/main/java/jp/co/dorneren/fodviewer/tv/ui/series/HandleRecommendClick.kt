/*
 * Forwards a recommendation click's session and program IDs to the series detail view model.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.SeriesDetailEvent

internal suspend fun SeriesDetailActivity.handleRecommendClick(event: Event) {
    (event as SeriesDetailEvent.ClickRecommend).let {
        seriesDetailViewModel.sendRecommendationEvent(
            sessionId = it.sessionId,
            programId = it.programId
        )
    }
}
