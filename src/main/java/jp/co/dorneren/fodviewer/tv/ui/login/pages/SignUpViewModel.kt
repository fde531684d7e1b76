/*
 * Holds the sign-up form as LiveData fields and folds five of them into one validity flag.
 * doRegister sends the form to AuthRepository.updateProfile, together with hashKey and authCode.
 * Other suspend methods wrap the token login, the login and its completion, and the survey fetch.
 * The click and display handlers send analytics events tied to one account-registration screen
 * event.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import app.analytics.adjust.AdjustTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.core.AnalyticsTracker
import app.core.AuthRepository
import app.core.SurveyInteractor
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.fod.ParsedUid
import jp.co.dorneren.fodviewer.tv.model.login.FodIdLoginToken
import jp.co.dorneren.fodviewer.tv.model.login.Gender
import jp.co.dorneren.fodviewer.tv.model.login.MailMagazine
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.context.AppContext
import preferences.ReferrerPreferences
import preferences.ReferrerPreferencesImpl
import app.analytics.TrackingEvent

class SignUpViewModel : ViewModel() {

    private val userInteractor = AuthRepository(AppContext.get())
    private val analyticsInteractor = AnalyticsTracker()
    private val surveyInteractor = SurveyInteractor()

    val mailAddress = MutableLiveData("")
    val password = MutableLiveData<String>("")
    val birthYearMonth = MutableLiveData("")
    val gender = MutableLiveData<Gender?>(null)
    val postcode = MutableLiveData<String>("")
    /**
     * Not part of validation, so it never blocks registration; doRegister also falls back to
     * ACCEPT if the value is null.
     */
    val mailMagazine = MutableLiveData<MailMagazine>(MailMagazine.ACCEPT)
    private val adjustHelper = AdjustTracker()
    private val referrerPreferences: ReferrerPreferences = ReferrerPreferencesImpl()
    /**
     * Plain field, not LiveData; it is sent to updateProfile exactly as it is when doRegister
     * runs.
     */
    var hashKey = ""
    val authCode = MutableLiveData<String>("")

    /**
     * The live data for validation.
     */
    val validation = combine(
        mailAddress.asFlow(),
        password.asFlow(),
        birthYearMonth.asFlow(),
        gender.asFlow(),
        postcode.asFlow()
    ) { mailAddress, password, birthYearMonth, gender, postCode ->
        !(mailAddress ?: "").isBlank()
                && !(password ?: "").isBlank()
                && !(birthYearMonth ?: "").isBlank()
                && gender != null
                && !(postCode ?: "").isBlank()
    }.asLiveData()

    /**
     * One screen object is reused as the parent of every TapButton event, so each tap is
     * attributed to the account-registration screen.
     */
    private val screenEvent: AnalyticsEvent.DisplayScreen.AccountRegistration by lazy {
        AnalyticsEvent.DisplayScreen.AccountRegistration
    }

    /**
     * Failures of the user-status fetches; the fragment shows them while it is resumed.
     */
    val userStatusError = MutableSharedFlow<AppError>()

    /**
     * The flow is cold and starts only when collected. Each Failure's error is also emitted into
     * userStatusError. That flow has no replay or buffer, so an error emitted with no subscriber
     * is dropped, and emit otherwise suspends until subscribers take it.
     */
    fun fetchUserStatus(isRefresh: Boolean = true) =
        userInteractor.observeSecurityCheck(isRefresh)
            .onEach { if (it is ApiResult.Failure) userStatusError.emit(it.error) }

    /**
     * gender.value!! throws if no gender is chosen, so call this only after tryRegister returns
     * true. Every other null field becomes an empty string.
     */
    suspend fun doRegister() = userInteractor.updateProfile(
        mailAddress = mailAddress.value ?: "",
        password = password.value ?: "",
        birthYearMonth = birthYearMonth.value ?: "",
        gender = gender.value!!,
        postCode = postcode.value ?: "",
        mailMagazine = mailMagazine.value ?: MailMagazine.ACCEPT,
        hashKey = hashKey,
        authCode = authCode.value ?: ""
    )

    suspend fun fetchEnqueteData() = surveyInteractor.fetchSurveyInfo()

    /**
     * completeLogin runs only after login returns, because both are awaited in sequence.
     */
    suspend fun loginProcess(authInfo: ParsedUid) {
        userInteractor.login(authInfo, true)
        userInteractor.completeLogin(true)
    }

    suspend fun loginTokenCheck(loginToken: FodIdLoginToken) = userInteractor.loginWithToken(loginToken)

    fun onDisplayed() {
        analyticsInteractor.sendEvent(screenEvent)
    }

    fun onPaymentClicked() {
        analyticsInteractor.sendEvent(
            AnalyticsEvent.TapButton.ProceedToPayment(
                screenEvent
            )
        )
    }

    /**
     * refreshMembership is awaited as an argument, so the event is sent only after the membership
     * refresh returns.
     */
    suspend fun onPaymentSucceeded() {
        val referrer = referrerPreferences.getReferrer()
        analyticsInteractor.sendEvent(
            AnalyticsEvent.PurchaseSubscription(
                refererName = referrer
            ),
            userInteractor.refreshMembership()
        )
    }

    fun onPrivacyPolicyClicked() {
        analyticsInteractor.sendEvent(
            AnalyticsEvent.TapButton.ShowPrivacyPolicy(
                screenEvent
            )
        )
    }

    fun onTermsClicked() {
        analyticsInteractor.sendEvent(AnalyticsEvent.TapButton.ShowTerms(screenEvent))
    }

    suspend fun onUserCreatedAnalytics(status: UserStatus) {
        // The membership number is fetched once and passed to both tracking calls.
        val membershipNumber = userInteractor.refreshMembership()
        analyticsInteractor.sendEvent(AnalyticsEvent.CreateId, membershipNumber)
        analyticsInteractor.trackUserStatus(status, membershipNumber)
    }

    fun sendAdjustLog() {
        adjustHelper.trackEvent(TrackingEvent.RegUserComplete)
    }

    /**
     * asLiveData collects only while validation is observed. Unobserved, or before the first
     * combined value, it stays null, so this returns false even when all five fields are filled.
     */
    fun tryRegister() = validation.value ?: false
}
