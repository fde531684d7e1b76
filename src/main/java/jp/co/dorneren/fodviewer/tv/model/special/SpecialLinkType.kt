/*
 * Lists the kinds of target a special item can link to, each read from its lowercase JSON name.
 */
package jp.co.dorneren.fodviewer.tv.model.special

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SpecialLinkType {
    @SerialName("lineup")
    LINEUP,

    @SerialName("special")
    SPECIAL,

    @SerialName("category")
    CATEGORY
}
