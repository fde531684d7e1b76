/*
 * Holds one avatar, mapped to JSON where the "id" key holds avatarId.
 */
package jp.co.dorneren.fodviewer.tv.model.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AvatarData(
    @SerialName("id")
    val avatarId: String,
    val url: String
)
