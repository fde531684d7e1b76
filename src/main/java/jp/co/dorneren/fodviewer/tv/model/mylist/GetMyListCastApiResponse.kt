/*
 * Serializable response whose JSON "persons" array decodes into the casts list, one CastAttributes
 * per element.
 */
package jp.co.dorneren.fodviewer.tv.model.mylist

import jp.co.dorneren.fodviewer.tv.model.cast.CastAttributes
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetMyListCastApiResponse(
    @SerialName("persons")
    val casts: List<CastAttributes>,
)
