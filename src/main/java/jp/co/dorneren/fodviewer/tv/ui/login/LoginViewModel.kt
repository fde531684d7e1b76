/*
 * Backs the login screens with auth calls to AuthRepository, URL building, analytics, and two
 * event streams for tab and content switching. switchTab and switchContent write into StateFlows,
 * and the LiveData getters expose those flows to LoginActivityEventObserver. switchingTab is set
 * here and cleared by that observer once a switch is handled.
 */
package jp.co.dorneren.fodviewer.tv.ui.login

import android.app.Application
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import app.core.AnalyticsTracker
import app.core.AuthRepository
import app.core.TvUrlBuilder
import app.ids.EventBus

import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.analytics.BrazeEvent
import jp.co.dorneren.fodviewer.tv.model.event.LoginEvent
import jp.co.dorneren.fodviewer.tv.model.event.LoginFragmentEvent

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull

import kotlin.time.Duration.Companion.milliseconds

class LoginViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * True from switchTab until the observer finishes handling the tab event.
     */
    var switchingTab: Boolean = false

    private val userInteractor =
        AuthRepository(application.applicationContext)

    private val urlHelper = TvUrlBuilder(application.applicationContext)
    private val analyticsInteractor = AnalyticsTracker()

    /**
     * Returns the TvUrlBuilder itself, not a built URL.
     */
    fun createUrl() = urlHelper

    fun fetchUserStatus(forceUpdateMembership: Boolean = false) =
        userInteractor.observeSecurityCheck(forceUpdateMembership)

    suspend fun fodId() = userInteractor.refreshMembership()

    fun isLogin() = userInteractor.observeLoginStatus()

    /**
     * The analytics event is logged first. run then returns the result of requestMailVerification.
     */
    fun issueAuthCode(mailAddress: String) = run {
        // アナリティクス
        logAnalyticsEvent(
            AnalyticsEvent.TapButton.SendAuthCode(
                source = AnalyticsEvent.DisplayScreen.AccountRegistration,
            )
        )
        userInteractor.requestMailVerification(mailAddress)
    }

    /**
     * The initial null is dropped by filterNotNull. A StateFlow also skips a value equal to its
     * current one, so a repeat emits only if TabSwitch instances compare unequal.
     */
    private val _tabSwitchEvent = MutableStateFlow<LoginEvent.TabSwitch?>(null)

    @FlowPreview
    val tabSwitchEvent: LiveData<LoginEvent.TabSwitch>
        get() = _tabSwitchEvent.debounce(300.milliseconds).filterNotNull().asLiveData()

    private val _switchingContentEvent = MutableStateFlow<String?>(null)
    /**
     * The same tag set twice in a row is emitted once, because StateFlow ignores equal values;
     * "a", "a", "b" delivers "a" and then "b".
     */
    val switchingContentEvent: LiveData<String>
        get() = _switchingContentEvent.filterNotNull().asLiveData()

    fun switchTab(tagView: View) {
        switchingTab = true
        _tabSwitchEvent.value = LoginEvent.TabSwitch(tagView = tagView)
    }

    fun switchContent(tag: String) {
        _switchingContentEvent.value = tag
    }

    fun tabFocused() {
        // The observer answers this event by focusing whichever tab is selected.
        EventBus.post(LoginFragmentEvent.TabFocusEvent)
    }

    fun logAnalyticsEvent(event: AnalyticsEvent) {
        analyticsInteractor.trackEvent(event)
        // Only the SignUp screen event also sends a Braze screen-view event.
        if (event == AnalyticsEvent.DisplayScreen.SignUp) {
            // Brazeのイベントも送信
            analyticsInteractor.logBrazeEvent(
                BrazeEvent.ScreenView.SubscriptionStartScreen
            )
        }
    }
}
