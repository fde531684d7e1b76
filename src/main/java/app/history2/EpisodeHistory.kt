/*
 * Holds one episode's viewing progress, converts it to and from HistoryItem, which stores times as
 * whole seconds, and builds a list cell whose progress is a percentage.
 */
package app.history2

import java.time.Duration
import java.time.LocalDateTime

import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.history.HistoryItem
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.ui.HistoryCellItem

/**
 * When isCompleted is not passed, it is true only if the resume point exactly equals the duration.
 */
data class EpisodeHistory(
    val episodeId: EpisodeId,
    val programId: ProgramId,
    val resumeTime: Duration,
    val duration: Duration,
    val isCompleted: Boolean = resumeTime == duration,
    val createdAt: LocalDateTime = LocalDateTime.now(),
    val updatedAt: LocalDateTime = LocalDateTime.now()) {

    /**
     * isCompleted is copied as stored rather than recomputed from the two times.
     */
    constructor(source: HistoryItem) : this(
        source.episodeId,
        source.programId,
        Duration.ofSeconds(source.resumeTime),
        Duration.ofSeconds(source.duration),
        source.isCompleted,
        source.createdAt,
        source.updatedAt)

    fun toHistoryItem(): HistoryItem {
        return HistoryItem(this)
    }

    suspend fun toHistoryCellItem(resolver: ImageUriResolver): HistoryCellItem {
        val image = resolver.resolve(programId)
        // A completed episode shows 100; otherwise the result is resume over duration as a
        // truncated percent, so 90 s of 1200 s gives 7.5 and then 7.
        val progress = if (isCompleted) {
            100
        } else {
            (resumeTime.seconds.toDouble() / duration.seconds.toDouble() * 100.toDouble()).toInt()
        }

        return HistoryCellItem(
            null,
            image,
            programId,
            false,
            episodeId,
            progress
        )
    }
}
