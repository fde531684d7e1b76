/*
 * Holds one survey submission's user and device details as a kotlinx-serializable record for the
 * survey API request.
 */
package jp.co.dorneren.fodviewer.tv.model.survey

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SurveyApiRequest(
    val id: String,
    @SerialName("tver_id") val tverId: String,
    val adid: String,
    val birthday: String,
    @SerialName("post_code") val postCode: String,
    val gender: String,
    @SerialName("site_code") val siteCode: String,
    @SerialName("user_agent") val userAgent: String,
    @SerialName("number_of_people") val numberOfPeople: Int
)
