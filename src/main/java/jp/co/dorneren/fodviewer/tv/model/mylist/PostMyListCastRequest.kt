/*
 * Serializable request body that pairs a cast id with a name, written to JSON under the keys
 * person_id and person_name.
 */
package jp.co.dorneren.fodviewer.tv.model.mylist

import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.cast.CastIdAsStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PostMyListCastRequest(
    @Serializable(with = CastIdAsStringSerializer::class)
    @SerialName("person_id")
    val castId: CastId,
    @SerialName("person_name")
    val name: String,
)
