/*
 * Maps a serialized news record's snake_case fields onto Kotlin properties, parsing the four
 * timestamps with ZonedLocalDateTimeAsStringSerializer, and converts the record into a
 * NewsCellItem for display. The conversion decodes a few HTML entities in the message, turns
 * publishedAt into a Date, and passes isForce through as isDialog.
 */
package jp.co.dorneren.fodviewer.tv.model.news

import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import jp.co.dorneren.fodviewer.tv.model.deserializer.ZonedLocalDateTimeAsStringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class NewsData(
    @SerialName("id")
    val newsId: String,
    @SerialName("title")
    val title: String,
    @SerialName("message")
    val message: String,
    @SerialName("platform_name")
    val platformName: String,
    @SerialName("priority_level")
    val priorityLevel: String,
    @SerialName("is_force")
    val isForce: Boolean,
    @SerialName("created_at")
    @Serializable(ZonedLocalDateTimeAsStringSerializer::class)
    val createdAt: LocalDateTime,
    @SerialName("updated_at")
    @Serializable(ZonedLocalDateTimeAsStringSerializer::class)
    val updatedAt: LocalDateTime,
    @SerialName("edited_at")
    @Serializable(ZonedLocalDateTimeAsStringSerializer::class)
    val editedAt: LocalDateTime,
    @SerialName("published_at")
    @Serializable(ZonedLocalDateTimeAsStringSerializer::class)
    val publishedAt: LocalDateTime,
) {

    /**
     * Only these five entities are decoded. &amp; is replaced after &lt; and &gt;, so "&amp;lt;"
     * becomes "&lt;", not "<".
     */
    private fun String.decodeHtml() = replace("&lt;", "<")
        .replace("&gt;", ">")
        .replace("&amp;", "&")
        .replace("&apos;", "'")
        .replace("&quot;", "\"")

    /**
     * The zone-less time is read as local to the system default zone, so the same publishedAt
     * yields a different instant when that zone differs.
     */
    private val LocalDateTime.date: Date
        get() = Date.from(this.atZone(ZoneId.systemDefault()).toInstant())

    /**
     * Only the body is entity-decoded; the title is copied as is, so any entities in it stay
     * encoded.
     */
    suspend fun toNewsCellItem(): NewsCellItem? {
        return publishedAt.date?.let { date ->
            NewsCellItem(
                id = newsId,
                title = title,
                body = message.decodeHtml(),
                date = date,
                publishedAt = publishedAt,
                isDialog = isForce
            )
        }
    }
}
