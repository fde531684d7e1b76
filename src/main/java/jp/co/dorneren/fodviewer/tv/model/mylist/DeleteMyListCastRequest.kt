/*
 * Serializable body holding CastId values under the JSON key "persons", where
 * CastIdAsStringSerializer encodes each element instead of its default serializer.
 */
package jp.co.dorneren.fodviewer.tv.model.mylist

import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.cast.CastIdAsStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeleteMyListCastRequest(
    @SerialName("persons")
    val casts: List<@Serializable(with = CastIdAsStringSerializer::class) CastId>,
)
