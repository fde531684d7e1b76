/*
 * Series detail events: singleton objects with no data, plus classes carrying an episode id,
 * recommendation click data or dialog content.
 */
package jp.co.dorneren.fodviewer.tv.model.event

import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.program.NoticeType
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId

sealed class SeriesDetailEvent : Event() {
    class ClosePlayActivity(val episodeId: EpisodeId? = null) : SeriesDetailEvent()
    class ClickRecommend(
        val programId: ProgramId,
        val sessionId: String,
        val index: Int
    ) : SeriesDetailEvent()

    /**
     * Only description is required; title, link and type may be null, and type defaults to null.
     */
    class ShowDialog(
        val title: String?,
        val description: String,
        val link: String?,
        val showClose: Boolean,
        val type: NoticeType? = null,
    ) : SeriesDetailEvent()

    /**
     * These two carry no state but are classes, so each instance is distinct and compares by
     * identity.
     */
    class FocusFirstRecommend : SeriesDetailEvent()
    class CloseRecommend : SeriesDetailEvent()
    object ForeignAccessEvent : SeriesDetailEvent()
    object BackKeyPress : SeriesDetailEvent()
}
