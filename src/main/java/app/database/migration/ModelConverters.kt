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
     * Stored as whole milliseconds; 1.5 ms saved through toMillis reads back as 1 ms.
     */
    @JvmStatic
    fun toDuration(value: Long): Duration = Duration.ofMillis(value)
    
    // LocalDateTime
    @JvmStatic
    fun toEpochSecondUtc(value: LocalDateTime): Long = value.toEpochSecond(ZoneOffset.UTC)
    /**
     * Both directions use UTC, so no zone offset shifts the value; sub-second parts are dropped.
     */
    @JvmStatic
    fun toLocalDateTime(value: Long): LocalDateTime = LocalDateTime.ofEpochSecond(value, 0, ZoneOffset.UTC)
    
    // ID classes
    @JvmStatic
    fun fromProgramId(value: ProgramId): String = value.rawId
    @JvmStatic
    fun toProgramId(value: String): ProgramId = ProgramId(value)
    
    @JvmStatic
    fun fromEpisodeId(value: EpisodeId): String = value.rawId
    @JvmStatic
    fun toEpisodeId(value: String): EpisodeId = EpisodeId(value)
    
    @JvmStatic
    fun fromCastId(value: CastId): String = value.rawId
    @JvmStatic
    fun toCastId(value: String): CastId = CastId(value)
}
