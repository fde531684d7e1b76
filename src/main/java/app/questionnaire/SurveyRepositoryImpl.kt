/*
 * Keeps a profile's questionnaire answers in step across a local per-profile store, a stored JSON
 * answer, and the remote survey service reached through surveyInteractor. checkQuestionnaireStatus
 * drives the flow. It seeds a local record if none exists, fetches the remote questionnaire, and
 * records ad preferences. It then compares the remote answers with the stored record. If they
 * match, the stored record is cached as the survey response; otherwise the answers are submitted,
 * and a successful result is both stored locally and cached.
 */
package app.questionnaire

import android.content.Context
import app.core.AnalyticsTracker
import app.core.SurveyInteractor
import app.info.UuidProvider
import app.profile3.ProfileRepositoryImpl
import app.profile3.ServiceApi
import com.google.gson.Gson
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.data.repository.questionnaire.FodQuestionnaireSaveData
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.questionnaire.GetQuestionnaireApiResponse
import jp.co.dorneren.fodviewer.tv.model.survey.SurveyApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import persistence.ProfileQuestionnaireData
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import questionnaire.Gender2
import java.time.LocalDateTime

class SurveyRepositoryImpl(
    private val surveyInteractor: SurveyInteractor,
    val applicationInfoRepository: UuidProvider
) : QuestionnaireApi {

    private val analytics = AnalyticsTracker()
    /**
     * loadQuestionnaire reads records from this store by profile id string, and
     * sendQuestionnaireResult passes records to it.
     */
    private val localStore = ProfileRepositoryImpl() as ServiceApi

    override suspend fun loadQuestionnaire(profileId: String) = localStore.fetchSearchResults(profileId)

    override suspend fun saveLocalFodProfileQuestionnaire(context: Context, privacy: Boolean, research: Boolean, mailMagagine: String, agrv:Int) {
        // Only privacy, research and mailMagagine go into the stored JSON; agrv is not kept. The
        // ad id from the interactor is then set on analytics.
        val save = FodQuestionnaireSaveData(privacy, research, mailMagagine)
        applicationInfoRepository.saveFodQuestionnaireAnswer(Gson().toJson(save))
        analytics.setAdId(surveyInteractor.fetchAdIdIfEnabled(context))
    }

    override suspend fun submitQuestionnaire(context: Context, birth: String, postcd: String, gender: Gender2, privacy: Boolean, count: Int): ApiResult<SurveyApiResponse> {
        return surveyInteractor.submitSurvey(context = context, postcd = postcd, gender = gender, birth = birth, adOptOut = privacy, sourcePage = count)
    }

    /**
     * Null and unparsable strings both yield 0, for example "3" gives 3 and "abc" gives 0.
     */
    override fun getQuestionnaireVersion(version: String?): Int {
        version ?: return 0
        val v = try {
            version.toInt()
        } catch (e: Exception) {
            -0
        }
        return v
    }

    override suspend fun fetchQuestionnaireList(): GetQuestionnaireApiResponse? {
        return surveyInteractor.fetchQuestionnaire()
    }

    /**
     * Decodes the JSON written by saveLocalFodProfileQuestionnaire back into
     * FodQuestionnaireSaveData, or returns null when nothing has been stored.
     */
    override suspend fun clearQuestionnaireCache():FodQuestionnaireSaveData? {
        val js = applicationInfoRepository.getFodQuestionnaireAnswer()
        return if(js != null) {
            Gson().fromJson(js, FodQuestionnaireSaveData::class.java)
        } else {
            null
        }
    }

    /**
     * Copies the local record for profileId field by field into a SurveyApiResponse and hands it
     * to the interactor cache on the IO dispatcher; with no record, null is cached.
     */
    override suspend fun loadQuestionnaireAnswers(profileId: String) {
        withContext(Dispatchers.IO) {
            val qq = loadQuestionnaire(profileId)
            val q = qq?.let { q ->
                SurveyApiResponse(
                    status = q.status,
                    enqcd = q.enqcd,
                    postcd = q.postcd,
                    gender = q.gender,
                    birth = q.birth,
                    guid = q.guid,
                    tverId = q.tverId,
                    adid = q.adid,
                    count = q.count,
                    grossaudience = q.grossaudience,
                    siteId = q.siteId,
                    citycd = q.citycd
                )
            }
            surveyInteractor.cacheSurveyResponse(q)
        }
    }
    override suspend fun comparisonInputQuestionnaire(profileId: String, birth: String, gender: Gender2, postcd: String, agrv: Int): Boolean {
        val qq = loadQuestionnaire(profileId)
        qq?.let { q ->
            val savedGender = q.gender.let { g -> if (g == "") "-1" else g }
            val savedPostcd = q.postcd
            // The stored count string is parsed the same way as a version, so "2" gives 2 and a
            // missing or bad value gives 0.
            val savedAgrv = getQuestionnaireVersion(q.count)
            // Only the first six characters of the birth values are compared
            if(q.birth.take(6) != birth.take(6)) return false
            val genderInt = savedGender.toInt()
            if(getQuestionnaireById(genderInt) != gender) return false
            if(postcd != savedPostcd) return false
            // A non-positive agrv skips the count check, so agrv 0 matches any stored count while
            // agrv 2 needs a stored count of "2".
            if (agrv > 0 && agrv != savedAgrv) return false
            return true
        }
        // No stored record for the profile means the inputs count as changed.
        return false
    }

    override suspend fun sendQuestionnaireResult(questionnaireData: ProfileQuestionnaireData) {
        localStore.fetchProgram(questionnaireData)
    }

    override suspend fun checkQuestionnaireStatus(context: Context, profileChechkQuestionnaire: Boolean, version: String) {
        if(profileChechkQuestionnaire == false) return

        // With no current profile, id 0 is used, so the answers are kept under "0".
        val profile = FodApplication.AppState.currentProfile?.profileId ?: 0
        val pid = profile.toString()
        var qq = loadQuestionnaire(pid)
        // Seeds the local record from the interactor's survey response so the comparison below has
        // stored answers to check against.
        if(qq == null) {
            val resp = surveyInteractor.fetchSurveyResponse()
            if (resp != null) {
                val q = ProfileQuestionnaireData(
                    id = pid, postcd = resp.postcd, gender = resp.gender,
                    birth = resp.birth, status = resp.status, enqcd = resp.enqcd,
                    guid = resp.guid, tverId = resp.tverId, adid = resp.adid, count = resp.count,
                    grossaudience = resp.grossaudience, siteId = resp.siteId, citycd = resp.citycd,
                    updatedAt = LocalDateTime.now()
                )
                sendQuestionnaireResult(q)
                qq = q
            }
        }

        // If the remote questionnaire is unavailable, nothing is recorded, compared or submitted.
        val s = fetchQuestionnaireList() ?: return

        // Only the exact string "optin" counts as consent; any other value gives false.
        val privacy = s.privacy == "optin"
        val research = s.research == "optin"
        analytics.sendEvent(AnalyticsEvent.UpdateAdPreferences(privacy, research))
        saveLocalFodProfileQuestionnaire(context, privacy, research, s.mailMagagine)

        val qpstcd = s.postcd
        val qbirth = s.birth
        // An empty remote gender becomes -1 before lookup, matching how
        // comparisonInputQuestionnaire treats an empty stored gender.
        val gender = s.gender.let { g -> if (g != "") g.toInt() else -1 }
        val qgender = getQuestionnaireById(gender)
        val sq = comparisonInputQuestionnaire(pid, qbirth, qgender, qpstcd)
        if(sq == true) {
            // Answers are unchanged: reuse the stored ones instead of submitting again
            surveyInteractor.cacheSurveyResponse(qq?.toSurveyApiResponse())
            return
        }

        val questMap = surveyInteractor.fetchSurveyResponse()
        // For submission, a blank gender maps to DEFAULT rather than to the lookup of -1 used in
        // the comparison.
        val aqgender = if (s.gender.isNullOrBlank()) Gender2.DEFAULT
                            else getQuestionnaireById(s.gender.toInt())

        // The count sent comes from the interactor's current survey response, or 1 when there is
        // none.
        val aqcount = questMap?.count?.toInt() ?: 1
        val result = submitQuestionnaire(context, qbirth, qpstcd, aqgender, privacy, aqcount)
        // On failure the method returns before storing or caching, so the local record keeps its
        // earlier values.
        val first = when (result) {
            is ApiResult.Success<SurveyApiResponse> -> result.value
            is ApiResult.Failure -> return
        }
        // The successful response is stored locally with the current time, then cached in the
        // interactor.
        val savedQuestionnaireData = ProfileQuestionnaireData(
            id = pid, postcd = first.postcd, gender = first.gender,
            birth = first.birth, status = first.status, enqcd = first.enqcd,
            guid = first.guid, tverId = first.tverId, adid = first.adid,
            count = first.count, grossaudience = first.grossaudience,
            siteId = first.siteId, citycd = first.citycd, updatedAt = LocalDateTime.now()
        )
        sendQuestionnaireResult(savedQuestionnaireData)
        surveyInteractor.cacheSurveyResponse(first)
    }

    /**
     * Scans Gender2 for a matching code; any code with no entry, such as -1 when no value uses it,
     * falls back to OTHER.
     */
    override fun getQuestionnaireById(code: Int): Gender2 {
        val values = Gender2.values()
        for(g in values) {
            if(g.code == code) {
                return g
            }
        }
        return Gender2.OTHER
    }
}
