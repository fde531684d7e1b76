/*
 * Lists the my-list categories, with lowercase serial names for kotlinx.serialization; the tab
 * menu shows all of them except TAB.
 */
package jp.co.dorneren.fodviewer.tv.ui.mylist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class MyListType {
    @SerialName("title")
    TITLE,
    @SerialName("person")
    PERSON,
    @SerialName("rental")
    RENTAL,
    @SerialName("topic")
    TOPIC,
    @SerialName("tab")
    TAB
}
