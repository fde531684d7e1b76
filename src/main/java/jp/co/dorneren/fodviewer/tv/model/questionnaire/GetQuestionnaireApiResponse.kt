package jp.co.dorneren.fodviewer.tv.model.questionnaire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**  get questionnaire api response.
 * */
@Serializable
data class GetQuestionnaireApiResponse(
    val postcd: String,
    val gender: String,
    val birth: String,
    val privacy: String,
    @SerialName("nav_research") val research: String,
    @SerialName("is_delivery_mail_magagine") val mailMagagine: String
)
