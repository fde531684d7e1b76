/*
 * Serializable record of questionnaire answers, where SerialName maps postcode, research and
 * mailMagagine to JSON keys that differ from their property names.
 */
package jp.co.dorneren.fodviewer.tv.model.questionnaire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QuestionnaireApiType(
    @SerialName("post_code")
    val postcode: String,
    val gender: Int,
    val birthday: String,
    val privacy: String,
    @SerialName("nav_research")
    val research: String,
    @SerialName("is_delivery_mail_magagine")
    val mailMagagine: String,
)
