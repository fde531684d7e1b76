/*
 * Declares the questionnaire operations on a profile's answers: fetching the list, loading,
 * comparing, saving and sending answers, checking status and submitting the survey. All are
 * suspend calls apart from getQuestionnaireById and getQuestionnaireVersion, which map an Int code
 * to Gender2 and a nullable version string to an Int.
 */
package app.questionnaire

import android.content.Context
import jp.co.dorneren.fodviewer.tv.data.repository.questionnaire.FodQuestionnaireSaveData
import jp.co.dorneren.fodviewer.tv.model.questionnaire.GetQuestionnaireApiResponse
import jp.co.dorneren.fodviewer.tv.model.survey.SurveyApiResponse
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import persistence.ProfileQuestionnaireData
import questionnaire.Gender2

interface QuestionnaireApi {
    suspend fun fetchQuestionnaireList(): GetQuestionnaireApiResponse?

    fun getQuestionnaireById(code: Int): Gender2

    fun getQuestionnaireVersion(version: String?): Int

    /**
     * Returns the profile's answers or null; loadQuestionnaireAnswers takes the same id and
     * returns nothing.
     */
    suspend fun loadQuestionnaire(profileId: String): ProfileQuestionnaireData?

    suspend fun loadQuestionnaireAnswers(profileId: String)

    /**
     * The only call that returns an ApiResult, here wrapping SurveyApiResponse.
     */
    suspend fun submitQuestionnaire(context: Context, birth: String, postcd: String, gender: Gender2, privacy: Boolean, count: Int): ApiResult<SurveyApiResponse>

    suspend fun sendQuestionnaireResult(questionnaireData: ProfileQuestionnaireData)

    /**
     * Left out, privacy and research default to true, mailMagagine to "1" and agrv to 1; context
     * is always given.
     */
    suspend fun saveLocalFodProfileQuestionnaire(context: Context, privacy: Boolean = true, research: Boolean = true, mailMagagine: String = "1", agrv: Int = 1)

    /**
     * Only agrv has a default, -1.
     */
    suspend fun comparisonInputQuestionnaire(profileId: String, birth: String, gender: Gender2, postcd: String, agrv: Int = -1): Boolean

    suspend fun checkQuestionnaireStatus(context: Context, profileChechkQuestionnaire: Boolean, userIdForDialog: String)

    suspend fun clearQuestionnaireCache(): FodQuestionnaireSaveData?
}
