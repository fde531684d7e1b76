/*
 * Serializable response that pairs a nullable continues_token string with a list of topic data,
 * and offers a shared empty instance.
 */
package jp.co.dorneren.fodviewer.tv.model.mylist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MyListTopicApiResponse(
    @SerialName("continues_token")
    val continuesToken: String?,
    @SerialName("topics")
    val topics: List<MyListTopicData>
) {
    companion object {
        /**
         * This is not a data class, so comparing a response with EMPTY checks identity, not
         * contents.
         */
        val EMPTY = MyListTopicApiResponse(
            continuesToken = null,
            topics = emptyList()
        )
    }
}
