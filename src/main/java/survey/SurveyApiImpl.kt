/*
 * Submits a survey by delegating to a SurveyFetcher held by each instance and wrapping its result
 * with wrapAppError.
 */
package survey

import jp.co.dorneren.fodviewer.tv.model.survey.SurveyApiRequest
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import app.survey.SurveyFetcher

internal class SurveyApiImpl : SurveyRepository {

    private val surveyApi = SurveyFetcher()

    override suspend fun submitSurvey(request: SurveyApiRequest) =
        surveyApi.fetchSurvey(request).wrapAppError()
}
