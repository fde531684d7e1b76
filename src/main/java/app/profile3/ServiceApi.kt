/*
 * Declares suspend calls for questionnaire data: fetchConfig, fetchEpisodes and fetchPlayback wrap
 * their replies in ApiResult, fetchProgram takes a ProfileQuestionnaireData and returns nothing,
 * and fetchSearchResults returns one for an id or null.
 */
package app.profile3

import jp.co.dorneren.fodviewer.tv.model.questionnaire.GetQuestionnaireApiResponse
import jp.co.dorneren.fodviewer.tv.model.questionnaire.QuestionnaireApiResponse
import jp.co.dorneren.fodviewer.tv.model.survey.SurveyApiResponse
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import persistence.ProfileQuestionnaireData
import questionnaire.Gender2

/**
 * The questionnaire answers stored per profile, and the survey requests.
 */
interface ServiceApi {
    suspend fun fetchProgram(profile: ProfileQuestionnaireData)
    suspend fun fetchConfig(): ApiResult<GetQuestionnaireApiResponse>
    /**
     * Takes postcd, gender and birth as separate parameters, plus three Boolean flags.
     */
    suspend fun fetchEpisodes(postcd: String, gender: Gender2, birth: String, privacy: Boolean, research: Boolean, mailMagazine: Boolean): ApiResult<QuestionnaireApiResponse>
    suspend fun fetchSearchResults(id: String): ProfileQuestionnaireData?
    suspend fun fetchPlayback(guid: String, postcd: String, gender: Gender2, birth: String, adOptOut: Boolean, enqsc: Int, adid: String?): ApiResult<SurveyApiResponse>
}
