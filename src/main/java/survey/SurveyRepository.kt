package survey

import jp.co.dorneren.fodviewer.tv.model.survey.SurveyApiRequest
import jp.co.dorneren.fodviewer.tv.model.survey.SurveyApiResponse
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

/** Sends a survey answer to the CMS survey endpoint and hands back the stored answer. */
interface SurveyRepository {
    suspend fun submitSurvey(request: SurveyApiRequest): ApiResult<SurveyApiResponse>
}
