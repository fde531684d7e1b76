/*
 * Describes one promotion button whose url may be null; the JSON key check_login maps to
 * checkLogin.
 */
package jp.co.dorneren.fodviewer.tv.model.promotion

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PromotionButton(
    val title: String,
    val url: String?,
    @SerialName("check_login") val checkLogin: Boolean
)
