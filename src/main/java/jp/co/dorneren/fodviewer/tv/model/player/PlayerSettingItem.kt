/*
 * Maps one player setting between its snake_case serialized form and the PlayerSetting type,
 * converting in both directions.
 */
package jp.co.dorneren.fodviewer.tv.model.player

import app.player2.PlayerSetting
import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.model.deserializer.ZonedLocalDateTimeAsStringSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlayerSettingItem(
    @SerialName("fod_id") val fodId: String,
    @SerialName("sub_or_dub") val subOrDub: Boolean,
    @SerialName("is_using_sub_audio") val isUsingSubAudio: Boolean,
    @SerialName("speed") val speed: String,
    @SerialName("playback_quality") val playbackQuality: String,
    @SerialName("is_continued") val isContinued: Boolean,
    @SerialName("cc_info") val ccInfo: Boolean,
    @Contextual @SerialName("insert_date") val createdAt: LocalDateTime,
    @Serializable(with = ZonedLocalDateTimeAsStringSerializer::class)
    @SerialName("update_date") val updatedAt: LocalDateTime,
) {
    /**
     * Arguments are positional and must follow the primary constructor's order, and adjacent
     * Boolean parameters would not catch a swap at compile time.
     */
    constructor(source: PlayerSetting) : this(
        source.fodId,
        source.subOrDub,
        source.usingSubAudio,
        source.speed,
        source.playbackQuality,
        source.continued,
        source.ccInfo,
        source.createdAt,
        source.updatedAt,
    )

    fun toDbItem(): PlayerSetting {
        return PlayerSetting(this)
    }

    /**
     * Wraps this item in a one-element list.
     */
    fun toList(): List<PlayerSettingItem> {
        return listOf(this)
    }
}
