/*
 * Decodes a cast record keyed by person_id, person_name and update_time into typed fields through
 * string-based serializers, and can turn the decoded record into a MyListCast database item.
 */
package jp.co.dorneren.fodviewer.tv.model.cast

import app.mylist4.MyListCast
import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.model.deserializer.ZonedLocalDateTimeAsStringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Every field is required because none has a default, so decoding fails when any of the three keys
 * is absent.
 */
@Serializable
data class CastAttributes(
    @SerialName("person_id")
    @Serializable(with = CastIdAsStringSerializer::class)
    val castId: CastId,

    @SerialName("person_name")
    val name: String,

    @SerialName("update_time")
    @Serializable(with = ZonedLocalDateTimeAsStringSerializer::class)
    val updateTime: LocalDateTime
) {
    // The update time is stored in both date columns of the database item
    fun toDbItem() = MyListCast(
        castId,
        name,
        updateTime,
        updateTime
    )
}
