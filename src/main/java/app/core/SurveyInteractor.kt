/*
 * Decides whether a saved survey answer should be sent again, and forwards questionnaire reads and
 * writes to the profile repository. The saved answer is stored as JSON through the UuidProvider
 * store. checkSurveyEligibility drives the main path: it checks the enqcd prefix, parses the saved
 * answer, and gets an advertising id only when saved privacy consent allows. It then compares that
 * id with the stored one and calls sendSurvey. A successful send writes the server response back
 * into the same store, so the next eligibility check compares against it. Errors are turned into
 * user messages by buildErrorMessage.
 */
package app.core

import android.content.Context
import android.provider.Settings
import android.util.Log
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.info.AppInfoRepository
import app.info.UuidProvider
import app.profile3.ProfileRepositoryImpl
import app.profile3.ServiceApi
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import jp.co.dorneren.fodviewer.tv.data.repository.questionnaire.FodQuestionnaireSaveData
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.questionnaire.GetQuestionnaireApiResponse
import jp.co.dorneren.fodviewer.tv.model.questionnaire.QuestionnaireApiResponse
import jp.co.dorneren.fodviewer.tv.model.survey.SurveyApiRequest
import jp.co.dorneren.fodviewer.tv.model.survey.SurveyApiResponse
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import questionnaire.Gender2
import survey.SurveyApiImpl
import survey.SurveyRepository

class SurveyInteractor {

    private val surveyRepository: SurveyRepository = SurveyApiImpl()
    private val questionnaireRepository: ServiceApi = ProfileRepositoryImpl()
    private val dataStore: UuidProvider = AppInfoRepository()

    companion object {}

    /**
     * Skipped means the enqcd prefix is not "01" or the advertising id is unchanged; Mismatch
     * means there is no saved answer or it belongs to another enqcd; Success and Failure come only
     * from sendSurvey.
     */
    sealed class SurveyResult {
        object Success : SurveyResult()
        class Failure(val message: String) : SurveyResult()
        object Mismatch : SurveyResult()
        object Skipped : SurveyResult()
    }

    suspend fun checkSurveyEligibility(
        context: Context,
        enqcd: String,
        onResult: (SurveyResult) -> Unit
    ) {
        // Parsed before the prefix check, so the store is read on every call. A stored JSON null
        // parses to null, which ends in Mismatch below.
        val saveData: SurveyApiResponse? =
            Gson().fromJson(dataStore.getMissedQuestionnaireAnswer(), SurveyApiResponse::class.java)
        // For example, "01A" continues and "02A" returns Skipped before any advertising id lookup.
        if (!enqcd.startsWith("01")) {
            onResult(SurveyResult.Skipped)
            return
        }
        Log.d("SurveyInteractor", saveData.toString())
        // Without an available advertising id the survey is sent as opted out
        val adFlag = fetchAdIdIfEnabled(context) ?: "optout"

        // A saved answer for "01B" does not match a request for "01A", so nothing is sent.
        if (saveData == null || saveData.enqcd != enqcd) {
            onResult(SurveyResult.Mismatch)
            return
        }

        // Already answered with the same advertising id
        if (adFlag == saveData.adid) {
            Log.d("SurveyInteractor", "$enqcd $adFlag")
            onResult(SurveyResult.Skipped)
            return
        }

        // A changed id, or a switch between an id and opt-out, reaches this line and causes a
        // resend.
        val request = saveData.toSurveyRequest(adFlag)
        sendSurvey(request, onResult)
    }

    /**
     * A null error falls back to the code argument. Codes 4031 and 4032 ask for a 6-digit birth
     * year-month or a 7-digit postcode again. All other codes get the generic retry text with the
     * error code appended.
     */
    fun buildErrorMessage(error: AppError?, code: Int?): String = when (error) {
        null -> "情報の登録に失敗しました。再度お試しください。($code)"

        else -> when (error.retrieveErrorCodeNum()) {
            1000, 1002 -> "情報の登録に失敗しました。再度お試しください。${error.retrieveErrorCode()}"
            4031 -> "有効な生年月ではありません。再度6文字の半角数字でご入力ください。${error.retrieveErrorCode()}"
            4032 -> "有効な郵便番号ではありません。再度7文字の半角数字でご入力ください。${error.retrieveErrorCode()}"
            else -> "情報の登録に失敗しました。再度お試しください。${error.retrieveErrorCode()}"
        }
    }

    /**
     * Reads the same stored JSON as fetchSurveyResponse, but as a plain map so fetchGuid can pick
     * single keys.
     */
    suspend fun fetchSurveyInfo(): Map<String, String>? {
        val map = HashMap<String, String>()
        return Gson().fromJson(dataStore.getMissedQuestionnaireAnswer(), map.javaClass)
    }

    /**
     * Consent is checked first, so no device id is read without it. runCatching turns any lookup
     * exception into null, which the callers treat like opt-out.
     */
    suspend fun fetchAdIdIfEnabled(context: Context): String? {
        if (!saveQuestionnaireData()) {
            return null
        }
        return withContext(Dispatchers.IO) {
            runCatching {
                if (BuildConfigUtil.isFireTv()) {
                    this@SurveyInteractor.resolveFireTvAdId(context)
                } else {
                    this@SurveyInteractor.resolveGoogleAdId(context)
                }
            }.getOrNull()
        }
    }

    private fun resolveFireTvAdId(context: Context): String? {
        // A missing setting defaults to 0, meaning tracking is not limited.
        val tracking = Settings.Secure.getInt(context.applicationContext.contentResolver, "limit_ad_tracking", 0) != 0
        val adId = Settings.Secure.getString(context.applicationContext.contentResolver, "advertising_id")
        return if (tracking) null else adId
    }

    /**
     * A Failure result drops its error, so callers only see null.
     */
    suspend fun fetchQuestionnaire(): GetQuestionnaireApiResponse? {
        return when (val response = questionnaireRepository.fetchConfig()) {
            is ApiResult.Success -> response.value.let {
                GetQuestionnaireApiResponse(
                    postcd = it.postcd,
                    gender = it.gender,
                    birth = it.birth,
                    privacy = it.privacy,
                    research = it.research,
                    mailMagagine = it.mailMagagine
                )
            }

            is ApiResult.Failure -> null
        }
    }

    private fun resolveGoogleAdId(context: Context): String? {
        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext)
        // A limited-tracking device yields null, the same as no consent.
        return if (adInfo.isLimitAdTrackingEnabled) null else adInfo.id
    }

    suspend fun fetchSurveyResponse(): SurveyApiResponse? {
        return Gson().fromJson(dataStore.getMissedQuestionnaireAnswer(), SurveyApiResponse::class.java)
    }

    suspend fun fetchGuid(): String? {
        return fetchSurveyInfo()?.get("guid")
    }

    // No saved answer counts as consent
    private suspend fun saveQuestionnaireData(): Boolean {
        val json = dataStore.getFodQuestionnaireAnswer() ?: return true
        val saveData = Gson().fromJson(json, FodQuestionnaireSaveData::class.java)
        // False blocks advertising id lookups in fetchAdIdIfEnabled.
        return saveData.privacy
    }

    suspend fun cacheSurveyResponse(response: SurveyApiResponse?) {
        // A null response is written as the JSON text null, which later reads back as a null
        // answer.
        dataStore.saveMissedQuestionnaireAnswer(Gson().toJson(response))
    }

    suspend fun submitQuestionnaire(
        postcd: String,
        gender: Gender2,
        birth: String,
        privacy: Boolean,
        research: Boolean,
        mailMagazine: Boolean
    ): ApiResult<QuestionnaireApiResponse> = questionnaireRepository.fetchEpisodes(postcd, gender, birth, privacy, research, mailMagazine)

    suspend fun submitSurvey(
        context: Context,
        postcd: String,
        gender: Gender2,
        birth: String,
        adOptOut: Boolean,
        sourcePage: Int
    ): ApiResult<SurveyApiResponse> = questionnaireRepository.fetchPlayback(
        guid = fetchSurveyResponse()?.enqcd?.takeIf { it.isNotBlank() }.orEmpty(),
        postcd = postcd,
        gender = gender,
        birth = birth,
        adOptOut = adOptOut,
        enqsc = sourcePage,
        adid = fetchAdIdIfEnabled(context)
    )

    suspend fun sendSurvey(request: SurveyApiRequest, onResult: (SurveyResult) -> Unit) {
        Log.d("SurveyInteractor", "sendSurvey ${request.id}")
        when (val apiResult = surveyRepository.submitSurvey(request)) {
            is ApiResult.Success -> {
                // The cached response becomes the reference that later checkSurveyEligibility
                // calls compare enqcd and adid against.
                runBlocking { cacheSurveyResponse(apiResult.value) }
                onResult(SurveyResult.Success)
            }

            is ApiResult.Failure -> {
                val error = apiResult.error
                Log.d("SurveyInteractor", "${error.responseStatusCode()} ${error.retrieveErrorCode()} ${error.message}")
                // No code is passed, so the message relies on the AppError's own error code.
                onResult(SurveyResult.Failure(buildErrorMessage(error, null)))
            }
        }
    }
}
