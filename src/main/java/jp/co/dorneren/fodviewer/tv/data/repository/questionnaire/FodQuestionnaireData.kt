package jp.co.dorneren.fodviewer.tv.data.repository.questionnaire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * アンケート回答
 */
@Serializable
data class FodQuestionnaireData(
    val status: String = "",
    @SerialName("post_code")
    val postcd: String,
    val gender: String,
    @SerialName("birthday")
    val birth: String,
    val privacy: String,
    @SerialName("nav_research")
    val research: String,
    @SerialName("number_of_people")
    var numberOfPeople: Int = 1,
    @SerialName("is_delivery_mail_magagine")
    val mailMagagine: String,
)
