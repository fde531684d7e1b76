/*
 * Wraps a single pass code, carried in JSON under the "pass_code" key.
 */
package jp.co.dorneren.fodviewer.tv.model.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PassCodeApiType(
    @SerialName("pass_code") val passCode: String)
