/*
 * Holds a deserialized news response: the notices list from the JSON key "notices", and
 * "latest_date" parsed into a LocalDateTime by the custom string serializer.
 */
package jp.co.dorneren.fodviewer.tv.model.news

import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.model.deserializer.ZonedLocalDateTimeAsStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@kotlinx.serialization.Serializable
data class NewsNotices(
    @SerialName("notices") val result: List<NewsData>,
    @SerialName("latest_date") @Serializable(with = ZonedLocalDateTimeAsStringSerializer::class) val latestDate: LocalDateTime
)
