/*
 * Serialized under "uid" and "profile_id"; withDate is not serialized, so decoded instances start
 * as true, and byteValue is empty when rawValue isn't valid base64.
 */
package jp.co.dorneren.fodviewer.tv.model.fod

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

import okio.ByteString.Companion.decodeBase64
import jp.co.dorneren.fodviewer.tv.model.util.collections.orEmpty

@Serializable
class Uid(
    @SerialName("uid")
    val rawValue: String,
    @SerialName("profile_id")
    val profileId: Int? = null,
    @Transient
    var withDate: Boolean = true
) {

    val byteValue: ByteArray get() = rawValue.decodeBase64()?.toByteArray().orEmpty()
}
