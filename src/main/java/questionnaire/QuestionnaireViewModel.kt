/*
 * Holds the questionnaire screen's editable state and moves it between the server, local storage
 * and a cached survey response. Loading fills uiState in one of three ways. loadSurveyState reads
 * the cache. loadUserSettings reads the questionnaire saved for the current profile.
 * loadQuestionnaireState first copies the server's answers into local storage, resubmits them if
 * they differ, and always ends in loadUserSettings. submitSurvey sends uiState along one of two
 * paths, chosen by fetchMembershipNumber. It posts a QuestionnaireError on EventBus and stops at
 * the first failed request; otherwise it saves consent and posts InfoDialog.
 */
package questionnaire

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import app.core.AnalyticsTracker
import app.core.AuthRepository
import app.core.ProfileRepository
import app.core.SurveyInteractor
import persistence.ProfileQuestionnaireData
import app.ids.EventBus
import app.info.UuidProvider
import app.info.AppInfoRepository
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.data.repository.questionnaire.FodQuestionnaireData
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.event.QuestionnaireEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import kotlinx.coroutines.withContext
import model.QuestionnaireAnswer
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.questionnaire.QuestionnaireApi
import app.questionnaire.SurveyRepositoryImpl

/**
 * Every collaborator is built in the property initialisers below, so each view model instance owns
 * its own set of repositories.
 */
class QuestionnaireViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The application context, not an Activity context, is what gets handed to the repositories
     * that save and submit.
     */
    private val applicationContext: Context = application.applicationContext

    /**
     * The same instance is passed into SurveyRepositoryImpl below, so this class and that
     * repository share one interactor.
     */
    private val profileRepository = SurveyInteractor()

    private val preferences: UuidProvider = AppInfoRepository()

    private val analytics: AnalyticsTracker =
        AnalyticsTracker()

    // 问卷业务状态
    var uiState = QuestionnaireInputData()
        /**
         * The load methods change fields on this object in place; only restoreUiState replaces the
         * whole object.
         */
        private set
    /**
     * Backup filled by backupUiState; it starts as a fresh QuestionnaireInputData, so restoring
     * before any backup resets uiState to those defaults.
     */
    private var savedUiState = QuestionnaireInputData()


    // 数据仓库（核心）
    private val profileSource =
        ProfileRepository()

    private val remoteDataSource =
        AuthRepository(applicationContext)

    /**
     * Relies on profileRepository and preferences being initialised above it, since Kotlin runs
     * property initialisers in declaration order.
     */
    private val questionnaireRepository: QuestionnaireApi =
        SurveyRepositoryImpl(profileRepository, preferences)


    /**
     * 加载问卷数据
     */
    suspend fun loadQuestionnaireData() = questionnaireRepository.fetchQuestionnaireList()

    /**
     * 检查配置类型
     */
    suspend fun checkProfileType(): Boolean {
        // The result of isVerified() is converted with toInt() and used as the profile lookup key;
        // a null profile gives false, and only profileType 1 gives true.
        return remoteDataSource.isVerified().toInt().let { uid ->
            // 检查响应结果
            profileSource.fetchProfile(uid)?.let { remoteData ->
                // 提取配置类型
                remoteData.profileType == 1
            } ?: false
        }
    }

    /**
     * 返回状态监听的Flow
     */
    fun getProfileFlow(): Flow<ApiResult<UserStatus>> {

        // Returned without transformation, with false passed to observeSecurityCheck.
        return remoteDataSource.observeSecurityCheck(false)
    }

    /**
     * 提交用户配置信息
     * 将用户输入的配置信息提交到服务器
     */
    suspend fun submitSurvey() {
        // 检查用户是否已登录
        if (!loadRemoteProfile()) {
            // 发送用户行为追踪
            analytics.trackEvent(
                AnalyticsEvent.UpdateAdPreferences(uiState.switchOn, uiState.vrOptIn)
            )
            // 检查用户国情问卷是否已完成
            val isCompleted =
                questionnaireRepository.comparisonInputQuestionnaire("0", uiState.birth ?: "", uiState.gender ?: Gender2.DEFAULT, uiState.postCode ?: "", uiState.seeCount)
            // This branch compares against profile id "0" using uiState, with empty strings and
            // Gender2.DEFAULT standing in for nulls; false means submit, true skips straight to
            // saving consent.
            if (!isCompleted) {
                // 未完成则，提交问卷信息
                when (val result = requestQuestionnaire(uiState.switchOn, uiState.birth, uiState.gender ?: Gender2.DEFAULT, uiState.postCode, uiState.seeCount)) {
                    is ApiResult.Success -> {
                        // Only the cache is updated on this path; nothing goes through
                        // sendQuestionnaireResult, unlike the other branch.
                        profileRepository.cacheSurveyResponse(result.value)
                    }
                    is ApiResult.Failure -> {
                        EventBus.post(QuestionnaireEvent.QuestionnaireError(result.error))
                        // Returning here skips updateConsent and InfoDialog, so consent stays
                        // unsaved after a failed submission.
                        return
                    }
                }
            }
        } else {
            // With no current profile the id falls back to 0, and it is used below as the string
            // "0".
            val profileId = FodApplication.AppState.currentProfile?.profileId ?: 0
            // 问卷提交（处理网络请求）
            when (val result = profileRepository.submitQuestionnaire(
                uiState.postCode ?: "",
                uiState.gender ?: Gender2.DEFAULT,
                uiState.birth ?: "",
                uiState.switchOn,
                uiState.mailMagazine,
                uiState.vrOptIn
            )) {
                is ApiResult.Success -> {
                    // The server's copy of the submitted profile drives the comparison below,
                    // except seeCount, which comes from uiState.
                    val recentData = result.value
                    // 发送用户行为追踪
                    analytics.trackEvent(
                        AnalyticsEvent.UpdateAdPreferences(uiState.switchOn, uiState.vrOptIn)
                    )
                    // 构造问卷实体
                    val questionnaireData = FodQuestionnaireData(
                        "OK",
                        recentData.postcd,
                        recentData.gender,
                        recentData.birth,
                        recentData.privacy,
                        recentData.research,
                        uiState.seeCount,
                        recentData.mailMagagine
                    )
                    // 比较输入内容
                    val isCompleted =
                        questionnaireRepository.comparisonInputQuestionnaire(profileId.toString(), questionnaireData.birth, if (questionnaireData.gender == "") {
                            // Empty gender maps to id -1; any other string goes through toInt(),
                            // which throws NumberFormatException if it is not an integer.
                            questionnaireRepository.getQuestionnaireById(-1)
                        } else {
                            questionnaireRepository.getQuestionnaireById(questionnaireData.gender.toInt())
                        }, questionnaireData.postcd, uiState.seeCount)
                    // The resubmission sends uiState values rather than recentData.
                    if (!isCompleted) {
                        // 未完成则，提交问卷信息
                        when (val surveyResult = requestQuestionnaire(uiState.switchOn, uiState.birth, uiState.gender
                            ?: Gender2.DEFAULT, uiState.postCode, uiState.seeCount)) {
                            is ApiResult.Success -> {
                                val surveyResponse = surveyResult.value
                                // Saved under this profile's id with the current local time as
                                // updatedAt, then the same response is cached.
                                questionnaireRepository.sendQuestionnaireResult(
                                    ProfileQuestionnaireData(
                                        id = profileId.toString(), // 配置 ID
                                        postcd = surveyResponse.postcd, // 邮政编码
                                        gender = surveyResponse.gender, // 性别
                                        birth = surveyResponse.birth, // 生日
                                        status = surveyResponse.status, // 状态信息
                                        enqcd = surveyResponse.enqcd, // 调查问卷代码
                                        guid = surveyResponse.guid, // 全局唯一标识符
                                        tverId = surveyResponse.tverId, // Tver ID
                                        adid = surveyResponse.adid, // 广告标识符
                                        count = surveyResponse.count, // 计数值
                                        grossaudience = surveyResponse.grossaudience, // 总受众数
                                        siteId = surveyResponse.siteId, // 网站 ID
                                        citycd = surveyResponse.citycd, // 城市代码
                                        updatedAt = java.time.LocalDateTime.now()
                                    )
                                )
                                // 缓存问卷结果
                                profileRepository.cacheSurveyResponse(surveyResponse)
                            }
                            is ApiResult.Failure -> {
                                EventBus.post(QuestionnaireEvent.QuestionnaireError(surveyResult.error))
                                // Returns before the local save below and before updateConsent.
                                return
                            }
                        }
                    }
                    // 本地存储更新
                    questionnaireRepository.saveLocalFodProfileQuestionnaire(applicationContext, uiState.switchOn, uiState.vrOptIn, if (uiState.mailMagazine) "1" else "0")
                }
                is ApiResult.Failure -> {
                    EventBus.post(QuestionnaireEvent.QuestionnaireError(result.error))
                    // A failed profile submission returns before any analytics event, since
                    // tracking happens only on success.
                    return
                }
            }

        }
        // 保存同意设置并显示提示弹窗
        updateConsent(uiState.switchOn, uiState.vrOptIn, uiState.mailMagazine)
        // Reached only when every request that ran succeeded; EventBus listeners react by showing
        // the info dialog.
        EventBus.post(QuestionnaireEvent.InfoDialog)
    }

    /**
     * The Boolean chooses the branch in submitSurvey and loadQuestionnaireState: false leads to
     * the profile-id "0" comparison there and to local settings only here.
     */
    suspend fun loadRemoteProfile(): Boolean {

        return remoteDataSource.fetchMembershipNumber()
    }

    /**
     * 加载本地保存的用户设置
     */
    suspend fun loadUserSettings() {
        // 切换到IO线程执行
        withContext(Dispatchers.IO) {
            // Runs on Dispatchers.IO, so uiState fields are written from a background thread; the
            // profile id falls back to 0 as elsewhere.
            val profileId = FodApplication.AppState.currentProfile?.profileId ?: 0
            // 读取本地保存的问卷数据
            val savedData = questionnaireRepository.loadQuestionnaire(
                profileId.toString()
            )
            val answer = savedData?.let {
                // Only birth, gender, postcd and id are carried over, and id is not read below.
                QuestionnaireAnswer(it.birth, it.gender, it.postcd, it.id)
            }
            // 更新问卷状态
            if (answer != null) {
                uiState.birth = answer.birth
                // Same gender mapping: empty becomes -1, anything else must parse as Int.
                uiState.gender = questionnaireRepository.getQuestionnaireById(
                    if (answer.gender != "") answer.gender.toInt() else -1
                )
                uiState.postCode = answer.postCode
            }
            // Assigned even when nothing was saved, in which case getQuestionnaireVersion receives
            // null.
            uiState.seeCount = questionnaireRepository.getQuestionnaireVersion(savedData?.count)
            // Its return value is read as the stored consent settings; when it is null, switchOn,
            // vrOptIn and mailMagazine keep their current values.
            val questionnaireList = questionnaireRepository.clearQuestionnaireCache()
            // 恢复同意设置
            if (questionnaireList != null) {
                uiState.switchOn = questionnaireList.privacy
                uiState.vrOptIn = questionnaireList.vrOptIn
                // mailMagazine is stored as a string; only "1" counts as true.
                uiState.mailMagazine = questionnaireList.mailMagagine == "1"
            }
        }
    }

    /**
     * 发送埋点
     */
    fun trackEvent(event: AnalyticsEvent) {
        // Forwards to the same tracker that submitSurvey uses.
        analytics.trackEvent(event)
    }


    /**
     * 保存当前状态
     */
    fun backupUiState() {
        // 保存状态
        savedUiState = uiState.copy()
    }

    /**
     * 恢复保存的状态
     */
    fun restoreUiState() {
        // 恢复保存状态
        uiState = savedUiState.copy()
    }


    /**
     * 加载问卷数据状态（从 Repository 获取问卷缓存数据）
     * 更新UI状态以反映当前问卷数据
     */
    suspend fun loadSurveyState() {
        // Unlike loadUserSettings, this reads the cached survey response and fills defaults when
        // nothing is cached.
        val survey = profileRepository.fetchSurveyResponse()
        val questionnaireList = questionnaireRepository.clearQuestionnaireCache()
        uiState.apply {
            if (survey != null) {
                birth =    survey.birth ?: ""
                // Gender trace: null becomes "-1" and parses to -1; "" fails takeIf and falls back
                // to -1; "2" parses to 2.
                gender =  questionnaireRepository.getQuestionnaireById(
                           ( survey.gender ?: "-1").takeIf { it.isNotEmpty()  }?.toInt() ?: -1
                )
                postCode =  survey.postcd ?: ""
                seeCount = questionnaireRepository.getQuestionnaireVersion(survey.count)
            } else {
                // 设置默认值
                birth =    ""
                gender =   Gender2.NOTHING
                postCode =  ""
                // The seeCount default of 1 matches the fallback in loadQuestionnaireState.
                seeCount = 1
            }
        }
        // 恢复同意设置
        uiState.apply {
            // Stored consent wins; without it all three switches default to true, whereas
            // loadUserSettings leaves them untouched.
            if(questionnaireList!=null){
                switchOn = questionnaireList.privacy
                vrOptIn = questionnaireList.vrOptIn
                mailMagazine = questionnaireList.mailMagagine == "1"
            }
            else
            {
                // 设置默认值
                switchOn = true
                vrOptIn = true
                mailMagazine = true
            }
        }
    }

    /**
     * The repository receives context, birth, postCode, gender, switchOn, seeCount in that order,
     * which differs from this function's parameter order; vrOptIn and mailMagazine are not sent.
     */
    suspend fun requestQuestionnaire(
        switchOn: Boolean,
        birth: String,
        gender: Gender2,
        postCode: String,
        seeCount: Int
    ) = questionnaireRepository.submitQuestionnaire(
        applicationContext,
        birth,
        postCode,
        gender,
        switchOn,
        seeCount,

        )

    suspend fun updateConsent(
        switchOn: Boolean, vrOptIn: Boolean, mailMagazine: Boolean
    ) {
        // mailMagazine is encoded as "1" or "0", the same form that loadUserSettings and
        // loadSurveyState compare against.
        questionnaireRepository.saveLocalFodProfileQuestionnaire(
            applicationContext,
            switchOn,
            vrOptIn,
            if (mailMagazine) "1" else "0"
        )
    }

    /**
     * 加载问卷状态
     * 从服务器获取最新的问卷状态并更新本地状态
     */
    suspend fun loadQuestionnaireState() {
        // 检查用户是否已登录
        if (!loadRemoteProfile()) {
            // 加载问卷参数值
            loadUserSettings()
        } else {
            // Every branch after this point, failures included, ends in loadUserSettings, so
            // uiState finally reflects local storage.
            val profileId = FodApplication.AppState.currentProfile?.profileId ?: 0

            // 获取服务器问卷状态
            val recentData = loadQuestionnaireData()
            if (recentData == null) {
                // 加载问卷参数值
                loadUserSettings()
            } else {
                // Only the exact string "optin" counts as consent; any other value, including an
                // empty one, gives false.
                val switchOn = recentData.privacy == "optin"
                // The server's mailMagagine string is saved unchanged, unlike updateConsent, which
                // converts a Boolean to "1" or "0".
                val vrOptIn = recentData.research == "optin"

                // 更新本地存储
                questionnaireRepository.saveLocalFodProfileQuestionnaire(
                    applicationContext,
                    switchOn,
                    vrOptIn,
                    recentData.mailMagagine
                )

                val birthday = recentData.birth
                // Empty gender maps to -1; otherwise toInt() must succeed.
                val gender = questionnaireRepository.getQuestionnaireById(if (recentData.gender=="") -1 else recentData.gender.toInt())
                val postCode =    recentData.postcd

                // 比较变化并执行
                val isCompleted =
                    questionnaireRepository.comparisonInputQuestionnaire(
                        profileId.toString(),
                        birthday,
                        gender,
                        postCode
                    )
                // Called with four arguments, without seeCount; true means the server data is
                // taken as matching, so only the stored answers are loaded.
                if (isCompleted) {
                    questionnaireRepository.loadQuestionnaireAnswers(
                        profileId.toString(),
                    )
                    // 加载问卷 参数值
                    loadUserSettings()
                } else {
                    // 获取缓存的问卷次数
                    val seeCount = profileRepository.fetchSurveyResponse()?.count?.toInt() ?: 1

                    // seeCount comes from the cached response's count, or 1 when nothing is
                    // cached; the other values come from the server data.
                    when (val result = requestQuestionnaire(switchOn, birthday, gender, postCode, seeCount)) {
                        is ApiResult.Success -> {
                            // Mirrors submitSurvey: send with this profile id and the current
                            // time, cache the response, then reload settings.
                            val surveyResponse = result.value
                            // 发送问卷结果
                            questionnaireRepository.sendQuestionnaireResult(
                                ProfileQuestionnaireData(
                                    id = profileId.toString(), // 配置 ID
                                    postcd = surveyResponse.postcd, // 邮政编码
                                    gender = surveyResponse.gender, // 性别
                                    birth = surveyResponse.birth, // 生日
                                    status = surveyResponse.status, // 状态信息
                                    enqcd = surveyResponse.enqcd, // 调查问卷代码
                                    guid = surveyResponse.guid, // 全局唯一标识符
                                    tverId = surveyResponse.tverId, // Tver ID
                                    adid = surveyResponse.adid, // 广告标识符
                                    count = surveyResponse.count, // 计数值
                                    grossaudience = surveyResponse.grossaudience, // 总受众数
                                    siteId = surveyResponse.siteId, // 网站 ID
                                    citycd = surveyResponse.citycd, // 城市代码
                                    updatedAt = java.time.LocalDateTime.now()
                                )
                            )
                            // 缓存问卷结果
                            profileRepository.cacheSurveyResponse(surveyResponse)
                            // 加载问卷 参数值
                            loadUserSettings()
                        }
                        is ApiResult.Failure -> {
                            // A failure takes the same path as a match, loading answers and then
                            // settings; no error event is posted here, unlike submitSurvey.
                            questionnaireRepository.loadQuestionnaireAnswers(
                                profileId.toString(),

                                )
                            loadUserSettings()
                        }
                    }
                }
            }
        }
    }

}
