/*
 * Holds the PIN that PinCode.forCheck builds, serialized under the key pin.
 */
package jp.co.dorneren.fodviewer.tv.model.login

import kotlinx.serialization.Serializable

@Serializable
data class PinLoginCheck(
    val pin: String
)
