/*
 * Holds a survey API response decoded by kotlinx.serialization, renaming several JSON keys through
 * SerialName, and maps it into a SurveyApiRequest.
 */
package jp.co.dorneren.fodviewer.tv.model.survey

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SurveyApiResponse(
    val status: String,
    val enqcd: String,
    val postcd: String,
    val gender: String,
    val birth: String,
    val guid: String,
    @SerialName("tverid") val tverId: String,
    val adid: String,
    @SerialName("audience") val count: String,
    val grossaudience: String,
    @SerialName("siteid") val siteId: String,
    @SerialName("city_code") val citycd: String
) {
    /**
     * Passes fields positionally with the caller's adid. birth needs at least six characters or
     * substring throws, and a non-numeric audience such as "12a" becomes 0.
     */
    fun toSurveyRequest(adidString: String): SurveyApiRequest {
        return SurveyApiRequest(
            enqcd,
            "",
            adidString,
            birth.substring(0, 6),
            postcd,
            gender,
            siteId,
            "",
            count.toIntOrNull() ?: 0
        )
    }
}
