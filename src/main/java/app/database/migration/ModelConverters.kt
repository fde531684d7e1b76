/*
 * Paired static conversions that turn durations, date-times and ID wrappers into Long or String
 * values and back, each pair written as the inverse of the other.
 */
package app.database.migration

import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneOffset
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId

internal object ModelConverters {
    // Duration
    @JvmStatic
    fun toMillis(value: Duration): Long = value.toMillis()
    /**
     * Inverse of toMillis, which already dropped sub-millisecond precision: 1,500,000 ns is stored
     * as 1 and comes back as 1 ms.
     */
    @JvmStatic
    fun toDuration(value: Long): Duration = Duration.ofMillis(value)
    
    // LocalDateTime
    @JvmStatic
    fun localDateTimeToEpochSecond(value: LocalDateTime): Long = value.toEpochSecond(ZoneOffset.UTC)
    /**
     * Reads the seconds back as UTC with zero nanoseconds, matching localDateTimeToEpochSecond,
     * which truncated any fraction of a second.
     */
    @JvmStatic
    fun epochSecondToLocalDateTime(value: Long): LocalDateTime = LocalDateTime.ofEpochSecond(value, 0, ZoneOffset.UTC)
    
    // ID classes
    @JvmStatic
    fun programIdToString(value: ProgramId): String = value.rawId
    @JvmStatic
    fun stringToProgramId(value: String): ProgramId = ProgramId(value)
    
    @JvmStatic
    fun fromEpisodeId(value: EpisodeId): String = value.rawId
    @JvmStatic
    fun toEpisodeId(value: String): EpisodeId = EpisodeId(value)
    
    @JvmStatic
    fun castIdToString(value: CastId): String = value.rawId
    @JvmStatic
    fun stringToCastId(value: String): CastId = CastId(value)
}
