/*
 * Serializable request body whose cast list is written under the JSON key persons, not casts.
 */
package jp.co.dorneren.fodviewer.tv.model.mylist

import jp.co.dorneren.fodviewer.tv.model.cast.CastAttributes
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MergeMyListCastRequest(
    @SerialName("persons")
    val casts: List<CastAttributes>,
)
