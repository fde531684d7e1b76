/*
 * Connects a TV playback screen to several repositories and to one playback use case whose
 * changing status drives the flow. startPlaybackFlow reads that status and then does one of four
 * things: closes the screen, shows maintenance, asks the use case to check a survey, or hands over
 * to prepareFlow. prepareFlow stores the listener and context on the use case and starts playback.
 * In the billing case, a collector checks each emitted user status and chooses between prepareFlow
 * and finish. saveResumePosition adjusts a watch position before recording it in the background,
 * and most of the other methods forward one call to a repository.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import app.account2.AccountRepository
import app.account2.MembershipNumberSource
import app.core.AuthRepository
import app.core.HistoryRepository
import app.core.KidsModeChecker
import app.core.MyListUseCase
import app.core.SurveyInteractor
import app.core.TvUrlBuilder
import app.info.AppInfoRepository
import app.info.UuidProvider
import app.membership.MembershipRepository
import app.membership.ServiceApi
import app.questionnaire.PlaybackUseCase
import app.questionnaire.PlaybackUseCase.PlaybackListener
import app.questionnaire.PlaybackUseCase.PlaybackStatus
import app.questionnaire.QuestionnaireApi
import app.questionnaire.SurveyRepositoryImpl
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.data.repository.questionnaire.FodQuestionnaireSaveData
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.player.PlaybackMetaData
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.time.Duration
import java.time.LocalDateTime
import app.mylist4.MyListProgram

/**
 * プレイヤーの状態やリポジトリ間の連携を担当するViewModel。
 */
class PlaybackViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * One use case instance lives as long as the ViewModel. Its status, listener and context are
     * shared state, read and written by isAllClear, resetToAllClear, startPlaybackFlow and
     * prepareFlow.
     */
    private val flowManager = PlaybackUseCase(application.applicationContext)
    private val contentRepository = AuthRepository(application.applicationContext)
    private val progressRepository = HistoryRepository(application.applicationContext)
    private val langHolder: MembershipNumberSource = AccountRepository()
    private val programRepository = app.core.MyListUseCase(application.applicationContext)
    private val storageRepository: ServiceApi = MembershipRepository(application.applicationContext)
    private val urlBuilder = TvUrlBuilder(application.applicationContext)
    private val uuidStore = SurveyInteractor()
    private val versionStore: UuidProvider = AppInfoRepository()
    private val questionnaireRepository: QuestionnaireApi = app.questionnaire.SurveyRepositoryImpl(uuidStore, versionStore)
    private val featureFlags = KidsModeChecker()

    interface PlaybackNavigator {
        fun showMaintenance()
        fun showLoading()
        fun finish()
    }

    /**
     * This method and the other storage wrappers below each forward to one storageRepository call
     * whose name differs from the wrapper's. They return its result, or pass the flag or token
     * through unchanged.
     */
    suspend fun fetchConfig() = storageRepository.fetchRanking()

    suspend fun loadCacheState() = storageRepository.fetchFavorites()

    fun isAllClear() = flowManager.status == PlaybackStatus.AllClear

    private class PlaybackStatusCollector(
        private val navigator: PlaybackNavigator,
        private val viewModel: PlaybackViewModel,
        private val context: Context,
        private val listener: PlaybackListener,
        private val data: PlaybackMetaData,
        private val resume: Boolean,
    ) : FlowCollector<ApiResult<UserStatus>> {
        /**
         * For each emitted result, a success with isPremiumMember true shows loading and runs
         * prepareFlow with the arguments captured at construction. A missing result, or a flag
         * that is null or false, closes the screen. A flow that emits several times can therefore
         * trigger either branch each time.
         */
        override suspend fun emit(value: ApiResult<UserStatus>) {
            if (value.getOrNull()?.isPremiumMember == true) {
                navigator.showLoading()
                viewModel.prepareFlow(context, listener, data, resume)
            } else {
                navigator.finish()
            }
        }
    }

    /**
     * Returns the builder itself, not a built URL.
     */
    fun createUrl() = urlBuilder

    fun isFeatureEnabled() = featureFlags.isKidsMode()

    fun resetToAllClear() {
        flowManager.status = PlaybackStatus.AllClear
    }

    suspend fun isProgramCached(programId: ProgramId): Boolean {
        // Any stored entry for the id counts as cached; the entry's contents are not inspected.
        return programRepository.getProgram(programId) != null
    }

    suspend fun playProgram(programId: ProgramId) {
        // An id already present is saved again as a one-item list with both timestamps set to now
        // and the flag set to true. An unknown id goes through addProgramToMyList with the flag
        // set to false.
        if (isProgramCached(programId)) {
            programRepository.saveProgramList(listOf(MyListProgram(programId, LocalDateTime.now(), LocalDateTime.now())), true)
        } else {
            programRepository.addProgramToMyList(programId, false)
        }
    }

    suspend fun shouldShowQuestionnaire(): Boolean {
        // A null result means nothing is stored, so the questionnaire is shown by default;
        // otherwise the privacy flag decides.
        val cache = questionnaireRepository.clearQuestionnaireCache()
        return (cache == null) || (cache.privacy)
    }

    suspend fun shouldShowSurvey(): Boolean {
        // Follows the same rule as shouldShowQuestionnaire but keyed on vrOptIn: a null cache
        // returns true.
        val cache = questionnaireRepository.clearQuestionnaireCache()
        return (cache == null) || (cache.vrOptIn)
    }

    suspend fun saveMetaData(data: PlaybackMetaData) {
        flowManager.authenticate(data)
    }

    suspend fun restorePlayback(data: PlaybackMetaData, resume: Boolean) {
        flowManager.checkMaintenance(data, resume, true)
    }

    suspend fun startPlaybackFlow(
        context: Context,
        listener: app.questionnaire.PlaybackUseCase.PlaybackListener,
        data: PlaybackMetaData,
        navigator: PlaybackNavigator,
        resume: Boolean
    ) {
        // Branches on the status the shared use case currently holds. GoLogin goes ahead only when
        // credentials exist. Any status not listed falls into else and starts playback directly,
        // with loading shown first.
        when (flowManager.status) {
            app.questionnaire.PlaybackUseCase.PlaybackStatus.GoLogin -> {
                if (!langHolder.hasCredentials()) {
                    navigator.finish()
                    return
                }
                navigator.showLoading()
                prepareFlow(context, listener, data, resume)
            }
            app.questionnaire.PlaybackUseCase.PlaybackStatus.GoBilling -> {
                if (langHolder.hasCredentials()) {
                    // collect suspends this call while the flow keeps emitting, and every emission
                    // reaches the collector, which decides on premium membership.
                    contentRepository.observeSecurityCheck()
                        .collect(PlaybackStatusCollector(navigator, this, context, listener, data, resume))
                } else {
                    navigator.finish()
                }
            }
            app.questionnaire.PlaybackUseCase.PlaybackStatus.GoMaintenance -> navigator.showMaintenance()
            // Only asks the use case to check the survey for this metadata; no navigator callback
            // is made.
            app.questionnaire.PlaybackUseCase.PlaybackStatus.Survey -> flowManager.checkSurvey(data)
            // No navigator call is made for these statuses, so the screen stays as it is.
            app.questionnaire.PlaybackUseCase.PlaybackStatus.GoSurvey,
            app.questionnaire.PlaybackUseCase.PlaybackStatus.GoRental,
            app.questionnaire.PlaybackUseCase.PlaybackStatus.Error,
            app.questionnaire.PlaybackUseCase.PlaybackStatus.AllClear -> Unit // 何もしない
            else -> {
                navigator.showLoading()
                prepareFlow(context, listener, data, resume)
            }
        }
    }

    suspend fun loadLastState() = storageRepository.fetchNotices()

    suspend fun loadPendingSurvey() = storageRepository.fetchCategories()

    suspend fun loadSavedState() = storageRepository.fetchCampaigns()

    suspend fun setPremiumFlag(enabled: Boolean) {
        storageRepository.fetchRecommendations(enabled)
    }

    suspend fun setHistoryFlag(enabled: Boolean) {
        storageRepository.fetchSettingsFlag(enabled)
    }

    suspend fun setTutorialFlag(enabled: Boolean) {
        storageRepository.fetchHistory(enabled)
    }

    suspend fun setAutoPlayFlag(enabled: Boolean) {
        storageRepository.fetchUserStatus(enabled)
    }

    suspend fun saveToken(token: String) {
        storageRepository.fetchProgramDetail(token)
    }

    suspend fun loadAccountInfo() = storageRepository.fetchFirstPage()

    suspend fun loadToken(token: String) {
        storageRepository.fetchSearchResults(token)
    }

    fun observeContents() = contentRepository.observeSecurityCheck()

    fun saveResumePosition(progressMs: Long, totalMs: Long, programId: ProgramId, episodeId: EpisodeId) {
        var resumeTime = Duration.ofMillis(progressMs)
        var duration = Duration.ofMillis(totalMs)
        var complete = false
        // Positions near the start are cut to zero only when both conditions hold. For example, 30
        // s into a 600 s episode (30000 < 60000 and under 60 s) restarts from zero. 5 min into a
        // 60 min episode is under 10% but over 60 s, so it is kept.
        if ((resumeTime.toMillis() < duration.toMillis() * 0.1) && (resumeTime < Duration.ofSeconds(60))) {
            resumeTime = Duration.ZERO
        } else if ((resumeTime.toMillis() > duration.toMillis() * 0.9) && (resumeTime > duration.minus(Duration.ofSeconds(60)))) {
            // Near the end, both over 90% and inside the final 60 seconds are needed. For example,
            // 570 s of 600 s (570000 > 540000 and > 540 s) is stored as zero with complete set to
            // true.
            resumeTime = Duration.ZERO
            complete = true
        }
        // The write runs on GlobalScope with the IO dispatcher, so it is not cancelled when the
        // ViewModel is cleared. This method returns before the record is stored.
        GlobalScope.launch(Dispatchers.IO) {
            progressRepository.recordProgress(episodeId, programId, resumeTime, duration, complete)
        }
    }

    suspend fun prepareFlow(
        context: Context,
        listener: app.questionnaire.PlaybackUseCase.PlaybackListener,
        data: PlaybackMetaData,
        resume: Boolean
    ) {
        // Listener and context are written to the shared use case before startPlayback runs,
        // replacing whatever an earlier call left there.
        flowManager.listener = listener
        flowManager.context = context
        flowManager.startPlayback(data, resume)
    }
}
