/*
 * Wraps one hash key, which kotlinx.serialization reads and writes under the JSON name hash_key.
 */
package jp.co.dorneren.fodviewer.tv.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResendAuthCodeApp(
    @SerialName("hash_key")
    val hashKey: String,
)
