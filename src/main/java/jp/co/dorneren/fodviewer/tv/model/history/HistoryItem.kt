/*
 * Maps one history entry between its JSON form and the stored EpisodeHistory record. Serial names
 * bind each field to its snake_case key, and episode and program IDs are read and written as
 * strings. toDbItem passes this item to EpisodeHistory's constructor, and the secondary
 * constructor rebuilds an item from a stored record.
 */
package jp.co.dorneren.fodviewer.tv.model.history

import app.history2.EpisodeHistory
import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.model.deserializer.ZonedLocalDateTimeAsStringSerializer
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeIdAsStringSerializer
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramIdAsStringSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HistoryItem(
    @Serializable(with = EpisodeIdAsStringSerializer::class)
    @SerialName("ep_id")
    val episodeId: EpisodeId,
    @Serializable(with = ProgramIdAsStringSerializer::class)
    @SerialName("lu_id")
    val programId: ProgramId,
    @SerialName("duration")
    val duration: Long,
    @SerialName("resume")
    val resumeTime: Long,
    @SerialName("is_complete")
    val isCompleted: Boolean,
    @Contextual
    @SerialName("insert_date")
    val createdAt: LocalDateTime,
    @Serializable(with = ZonedLocalDateTimeAsStringSerializer::class)
    @SerialName("update_date")
    val updatedAt: LocalDateTime,
) {
    fun toDbItem(): EpisodeHistory = EpisodeHistory(this)
    /**
     * Wraps this item in a list with one element.
     */
    fun toList() = listOf(this)

    // Durations from the stored entry are kept here as whole seconds.
    constructor(source: EpisodeHistory) : this(
        episodeId = source.episodeId,
        programId = source.programId,
        duration = source.duration.seconds,
        resumeTime = source.resumeTime.seconds,
        isCompleted = source.isCompleted,
        createdAt = source.createdAt,
        updatedAt = source.updatedAt,
    )
}
