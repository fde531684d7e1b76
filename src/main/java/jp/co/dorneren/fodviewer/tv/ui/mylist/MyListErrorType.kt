/*
 * Two error kinds that kotlinx.serialization encodes as their SerialName strings instead of the
 * constant names.
 */
package jp.co.dorneren.fodviewer.tv.ui.mylist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class MyListErrorType {
    @SerialName("topic_get_error")
    TOPICGETERROR,

    @SerialName("rental_get_error")
    RENTALGETERROR,
}
