/*
 * Holds one stored profile questionnaire record as strings plus timestamps, and maps it to the
 * SurveyApiResponse shape.
 */
package persistence

import java.time.LocalDateTime

import jp.co.dorneren.fodviewer.tv.model.survey.SurveyApiResponse

/**
 * createdAt defaults to the local time at construction, but updatedAt has no default and must be
 * passed.
 */
data class ProfileQuestionnaireData(
    val id: String,
    val postcd: String,
    val gender: String,
    val birth: String,
    val status: String,
    val enqcd: String,
    val guid: String,
    val tverId: String,
    val adid: String,
    val count: String,
    val grossaudience: String,
    val siteId: String,
    val citycd: String,
    val createdAt: LocalDateTime = LocalDateTime.now(),
    val updatedAt: LocalDateTime,
) {
    /**
     * Copies the twelve survey fields by name, dropping id, createdAt and updatedAt.
     */
    fun toSurveyApiResponse(): SurveyApiResponse {
        return SurveyApiResponse(
            status = status,
            enqcd = enqcd,
            postcd = postcd,
            gender = gender,
            birth = birth,
            guid = guid,
            tverId = tverId,
            adid = adid,
            count = count,
            grossaudience = grossaudience,
            siteId = siteId,
            citycd = citycd
        )
    }

    companion object
}
