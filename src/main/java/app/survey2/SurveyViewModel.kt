/*
 * Backs the survey screen: it creates its collaborators itself, reports screen display and
 * completion to analytics, resolves an advertising ID and forwards survey submissions. Only
 * sendQuestionnaireAnalytics launches its own coroutine; the other suspend functions run in the
 * caller's scope.
 */
package app.survey2

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.core.AnalyticsTracker
import app.core.AuthRepository
import app.core.SurveyInteractor
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.survey.SurveyApiRequest
import kotlinx.coroutines.launch

/**
 * アンケート画面専用 ViewModel
 *
 * 責任:
 * - アンケート画面表示時の analytics 送信
 * - 広告 ID 取得とアンケート送信
 * - 外部依存（AuthRepository / AnalyticsTracker / SurveyInteractor）の生成を担当
 */
class SurveyViewModel(application: Application) : AndroidViewModel(application) {

    private val remoteRepository = AuthRepository(application.applicationContext)
    private val analyticsTracker = AnalyticsTracker()
    private val advertisingIdProvider = SurveyInteractor()

    /**
     * アンケート画面表示イベント送信。
     */
    fun onDisplayed() {
        analyticsTracker.trackScreen(AnalyticsEvent.DisplayScreen.Questionnaire)
    }

    /**
     * 広告 ID が取得できない場合は `optout` を返す。
     */
    suspend fun getAdvertisingId(context: Context): String {
        // Callers always receive a non-null string, with the literal "optout" used when no ID is
        // yielded.
        return advertisingIdProvider.fetchAdIdIfEnabled(context) ?: "optout"
    }

    /**
     * アンケートレスポンスを送信。
     */
    suspend fun submitSurvey(
        request: SurveyApiRequest,
        onResult: (SurveyInteractor.SurveyResult) -> Unit
    ) {
        // The outcome arrives through onResult rather than a return value; this suspends for as
        // long as sendSurvey does.
        advertisingIdProvider.sendSurvey(request, onResult)
    }

    /**
     * アンケート送信完了の analytics を送信。
     */
    fun sendQuestionnaireAnalytics() {
        // Runs in viewModelScope, so the call returns at once and the work is cancelled if the
        // ViewModel is cleared; refreshMembership finishes before the event is sent with its
        // result.
        viewModelScope.launch {
            val membershipNumber = remoteRepository.refreshMembership()
            analyticsTracker.sendEvent(
                AnalyticsEvent.Questionnaire(true),
                membershipNumber
            )
        }
    }
}
