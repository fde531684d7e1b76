/*
 * Connects the ServiceApi interface to two back ends. Stored profile rows are read and written
 * through the app-wide Room database, inside transactions. Survey and questionnaire calls go
 * through a SurveyRepository instance. The network methods turn any non-cancellation exception
 * into an ApiResult failure, so callers get a result value rather than a thrown error.
 */
package app.profile3

import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.data.db.AppDatabase
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.questionnaire.GetQuestionnaireApiResponse
import jp.co.dorneren.fodviewer.tv.model.questionnaire.QuestionnaireApiResponse
import jp.co.dorneren.fodviewer.tv.model.survey.SurveyApiResponse
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import androidx.room.withTransaction
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import survey.api.SurveyRepository
import java.util.concurrent.CancellationException

class ProfileRepositoryImpl : ServiceApi {

    private val api = SurveyRepository()

    /**
     * Read once from FodApplication.AppState when the repository is constructed, so later changes
     * to that property are not seen here.
     */
    private val database: AppDatabase = FodApplication.AppState.database
    
    override suspend fun fetchSearchResults(id: String): persistence.ProfileQuestionnaireData? {
        // Looks up the stored row for the given id through the player setting DAO and returns null
        // when no row is found.
        return database.withTransaction {
            database.playerSettingDao().findById(id)
        }
    }

    override suspend fun fetchProgram(profile: persistence.ProfileQuestionnaireData) {
        database.withTransaction {
            database.playerSettingDao().insertAndReturnId(profile)
        }
    }

    override suspend fun fetchPlayback(
        id: String,
        year: String,
        period: questionnaire.Gender2,
        week: String,
        scope: Boolean,
        processor: Int,
        strategy: String?
    ): ApiResult<SurveyApiResponse> {
        // Cancellation is rethrown before the generic catch so that coroutine cancellation keeps
        // propagating instead of becoming a failure result. Unlike the other two network calls,
        // this result is returned without wrapAppError.
        return try {
            api.submitSurvey(id, year, period, week, processor, scope, strategy)
        } catch (e: CancellationException) { throw e
        } catch (e: Exception) {
            ApiResult.failure(AppError.wrap(e, true))
        }
    }

    override suspend fun fetchEpisodes(
        id: String,
        gender: questionnaire.Gender2,
        birthYear: String,
        limit: Boolean,
        flag: Boolean,
        includeMeta: Boolean
    ): ApiResult<QuestionnaireApiResponse> {
        return try {
            api.postQuestionnaire(id, gender, birthYear, limit, flag, includeMeta).wrapAppError()
        }  catch (e: CancellationException) { throw e } catch (e: Exception) {
            ApiResult.failure(AppError.wrap(e, true))
        }
    }

    override suspend fun fetchConfig(): ApiResult<GetQuestionnaireApiResponse> {
        return try {
            api.getSurvey().wrapAppError()
        } catch (e: CancellationException) { throw e } catch (e: Exception) {
            ApiResult.failure(AppError.wrap(e, true))
        }
    }
}
