/*
 * Lists authentication types, each serialized with kotlinx.serialization under its lowercase
 * SerialName value.
 */
package jp.co.dorneren.fodviewer.tv.model.auth.cms

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AuthType {
    @SerialName("none") NONE,
    @SerialName("fod") FOD,
    @SerialName("fod_id") FODID,
    @SerialName("recommend") RECOMMEND
}
