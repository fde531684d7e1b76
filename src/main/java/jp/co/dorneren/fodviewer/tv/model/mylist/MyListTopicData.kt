/*
 * Holds one topic entry decoded from snake_case JSON, with the date parsed by a custom serializer.
 * The private descriptions list is read only by position: index 0 gives the program title, 1 the
 * description, 2 the note.
 */
package jp.co.dorneren.fodviewer.tv.model.mylist

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.deserializer.ZonedLocalDateTimeAsStringSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MyListTopicData(
    @SerialName("topic_id")
    val topicId: String,
    @SerialName("title")
    val title: String,
    @SerialName("descriptions")
    private val descriptions: List<String>,
    @SerialName("image_url")
    @Contextual
    val imageUrl: Uri,
    @SerialName("link_type")
    val linkType: TopicLinkType,
    @SerialName("link_id")
    val linkId: String,
    @SerialName("create_date")
    @Serializable(with = ZonedLocalDateTimeAsStringSerializer::class)
    val createDate: LocalDateTime
) {
    /**
     * A missing position yields an empty string, so a two-element list gives this value but an
     * empty note.
     */
    val description
        get() = descriptions.getOrElse(1) { "" }

    val note
        get() = descriptions.getOrElse(2) { "" }

    /**
     * This reads index 0 directly, so an empty descriptions list throws IndexOutOfBoundsException
     * on access.
     */
    val programTitle
        get() = descriptions[0]
}
