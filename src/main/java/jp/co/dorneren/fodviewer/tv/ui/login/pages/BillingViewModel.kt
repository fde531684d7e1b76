/*
 * Backs a billing screen by loading premium display data into displayData and reporting load
 * failures through EventBus. It also logs purchase analytics in the ViewModel's coroutine scope
 * and announces tab focus.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AnalyticsTracker
import app.core.TvUrlBuilder
import app.context.AppContext
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.analytics.BrazeEvent
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.BillingPostEvent
import jp.co.dorneren.fodviewer.tv.model.event.LoginFragmentEvent
import jp.co.dorneren.fodviewer.tv.model.fod.FodMembershipNumber
import kotlinx.coroutines.launch
import playback.PlaybackBridge
import preferences.ReferrerPreferences
import preferences.ReferrerPreferencesImpl

class BillingViewModel() : ViewModel() {

    private val premiumRepository = PlaybackBridge()
    var displayData = MutableLiveData<Any?>()
    private val urlHelper = TvUrlBuilder(AppContext.get())
    private val referrerPreferences: ReferrerPreferences = ReferrerPreferencesImpl()
    private val analyticsInteractor = AnalyticsTracker()

    suspend fun urlCreate(
        path: String
    ): String = urlHelper.buildMembershipUrl(url = path)

    /**
     * Fetches the premium entry for the membership number and publishes it. An AppError becomes
     * BillingApiErrorEvent and leaves displayData unchanged, while other exceptions reach the
     * caller.
     */
    suspend fun getDisplayData(membershipNumber: Int, isContinued: Boolean = true) {
        try {
            val display =
                premiumRepository.delegate.fetchPremiumEntry(membershipNumber, isContinued)
            // Assigning value requires the main thread, so callers must run this suspend function
            // there. getOrThrow raises the fetch's failure into the catch below.
            displayData.value = display.getOrThrow()
        } catch (e: AppError) {
            EventBus.post(BillingPostEvent.BillingApiErrorEvent)
        }
    }

    fun logPurchase(isRepurchase: Boolean, fodId: FodMembershipNumber?) {
        viewModelScope.launch {
            // The referrer is read first because the purchase event carries it. The Braze
            // subscription event is sent only after that event call returns.
            val referrer = referrerPreferences.getReferrer()
            analyticsInteractor.sendEvent(
                event = AnalyticsEvent.PurchaseSubscription(isRepurchase, referrer),
                fodMembership = fodId
            )
            analyticsInteractor.logBrazeEvent(BrazeEvent.Subscription)
        }
    }

    fun tabFocused() {
        EventBus.post(LoginFragmentEvent.TabFocusEvent)
    }
}
