package jp.co.dorneren.fodviewer.tv.ui.series

import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.SeriesDetailEvent

/**
 * Only ClickRecommend events are valid here; any other event fails the cast.
 */
private suspend fun SeriesDetailActivity.handleRecommendClick(event: Event) {
    (event as SeriesDetailEvent.ClickRecommend).let {
        getSeriesDetailViewModel().sendDetailRecommendation(
            sessionId = it.sessionId,
            carouselProgramId = it.programId
        )
    }
}
