/*
 * Two link kinds, serialized as the lowercase strings lineup and special rather than their
 * constant names.
 */
package jp.co.dorneren.fodviewer.tv.model.mylist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TopicLinkType {
    @SerialName("lineup")
    LINEUP,

    @SerialName("special")
    SPECIAL,
}
