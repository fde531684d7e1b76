/*
 * Serves the account screen by forwarding its calls to an auth repository, a profile store, a
 * passcode source, a membership-number source and an analytics tracker, each created once when the
 * view model is built. Most members are thin pass-throughs. The real logic picks a cancellation
 * help link or string from the billing type of the user's first course. Security-check results
 * reach the UI in two ways: refreshMembership pushes one into resultLiveData, and loadStatus
 * returns them as a flow. Logout reads the membership number once, reports it with the logout
 * event, then returns the repository's login-ready flow.
 */
package app.account

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.core.AnalyticsTracker
import app.core.AuthRepository
import app.core.ProfileRepository
import app.core.TvUrlBuilder
import app.ids.StringIds
import app.profile.PassCodeRepository
import app.profile.UserInfoRepository
import app.account2.AccountRepository
import app.account2.MembershipNumberSource
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.analytics.BrazeEvent
import jp.co.dorneren.fodviewer.tv.model.fod.FodMembershipNumber
import jp.co.dorneren.fodviewer.tv.model.user.BillType
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class AccountViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Each helper gets the application context, so none of them keeps a reference to an Activity
     * that this view model may outlive.
     */
    private val urlHelper = TvUrlBuilder(app.applicationContext)
    private val repository = AuthRepository(app.applicationContext)
    private val subscriptionStore = ProfileRepository()
    /**
     * Typed as the PassCodeRepository interface though built as UserInfoRepository, so only
     * interface members are used here. syncSubscription reads the current profile id through it.
     */
    private val sessionManager: PassCodeRepository = UserInfoRepository()
    private val tokenStore: MembershipNumberSource = AccountRepository()
    private val analyticsTracker = AnalyticsTracker()

    /**
     * Only refreshMembership writes this, so observers see a new value only after that call.
     */
    val resultLiveData = MutableLiveData<ApiResult<UserStatus>>()
    /**
     * Obtained once at construction and shared by every collector, whereas observeStatus asks the
     * repository for a fresh flow on each call.
     */
    val statusFlow = repository.observeMembershipUid()

    fun trackBrazeEvent(event: BrazeEvent) {
        analyticsTracker.logBrazeEvent(event)
    }

    // Cancellation help text, or a help URL, depending on how the user's course is billed.
    suspend fun getCancelMessage(resources: Resources, status: UserStatus): String {
        // Only the first course's billing type counts. An empty course list or a null type falls
        // to the else branch and yields the QR help URL.
        return when (status.courses.firstOrNull()?.billingType) {
            // These seven billing types all share the help_cancel_dorneren_id page.
            BillType.Credit, BillType.WebMoney, BillType.Docomo, BillType.MatometeAU,
            BillType.BitCash, BillType.DocomoAuto, BillType.KantanAU ->
                urlHelper.buildMembershipRefererUrl(
                    resources.getString(StringIds.help_url),
                    resources.getString(StringIds.help_cancel_dorneren_id),
                )
            BillType.DocomoSP ->
                urlHelper.buildMembershipRefererUrl(
                    resources.getString(StringIds.help_url),
                    resources.getString(StringIds.help_cancel_docomo_spmode),
                )
            BillType.Rakuten ->
                urlHelper.buildMembershipRefererUrl(
                    resources.getString(StringIds.help_url),
                    resources.getString(StringIds.help_cancel_rakuten_pay),
                )
            BillType.AuEasyPayment ->
                urlHelper.buildMembershipRefererUrl(
                    resources.getString(StringIds.help_url),
                    resources.getString(StringIds.help_cancel_au_easy_payment),
                )
            BillType.Softbank ->
                urlHelper.buildMembershipRefererUrl(
                    resources.getString(StringIds.help_url),
                    resources.getString(StringIds.help_cancel_my_softbank),
                )
            BillType.Yahoo ->
                urlHelper.buildMembershipRefererUrl(
                    resources.getString(StringIds.help_url),
                    resources.getString(StringIds.help_cancel_yahoo_wallet),
                )
            BillType.Itunes ->
                urlHelper.buildMembershipRefererUrl(
                    resources.getString(StringIds.help_url),
                    resources.getString(StringIds.help_cancel_itunes_store),
                )
            BillType.Amazon ->
                urlHelper.buildMembershipRefererUrl(
                    resources.getString(StringIds.help_url),
                    resources.getString(StringIds.help_cancel_amazon_pay),
                )
            BillType.FireIAP ->
                if (BuildConfigUtil.isFireTv()) {
                    resources.getString(StringIds.help_cancel_fire_tv_amazon_pay)
                } else {
                    urlHelper.buildMembershipRefererUrl(
                        resources.getString(StringIds.help_url),
                        resources.getString(StringIds.help_cancel_amazon_pay),
                    )
                }
            BillType.PostPaid ->
                urlHelper.buildMembershipRefererUrl(
                    resources.getString(StringIds.help_url),
                    resources.getString(StringIds.help_cancel_post_paid_generic),
                )
            BillType.AuTvPack ->
                urlHelper.buildMembershipRefererUrl(
                    resources.getString(StringIds.help_url),
                    resources.getString(StringIds.help_cancel_au_tv_pack),
                )
            BillType.Google ->
                if (BuildConfigUtil.isFireTv()) {
                    urlHelper.buildMembershipRefererUrl(
                        resources.getString(StringIds.help_url),
                        resources.getString(StringIds.help_cancel_google_iab),
                    )
                } else {
                    resources.getString(StringIds.help_cancel_google_play)
                }
            else ->
                urlHelper.buildMembershipRefererUrl(
                    resources.getString(StringIds.help_url),
                    resources.getString(StringIds.help_cancel_url_qr),
                )
        }
    }

    /**
     * Returns the same builder instance that getCancelMessage uses, not a new one.
     */
    fun createUrl(): TvUrlBuilder = urlHelper

    suspend fun fetchUserStatus() = repository.fetchMembershipNumber()

    fun observeStatus(): Flow<Any?> = repository.observeUid()

    suspend fun refreshMembership() {
        // Takes only the first value of the forced security check and then stops collecting.
        // Setting value directly means this must resume on the main thread.
        resultLiveData.value = repository.observeSecurityCheck(true).first()
    }

    suspend fun fetchMembershipNumber(): FodMembershipNumber? = repository.refreshMembership()

    suspend fun syncSubscription() =
        subscriptionStore.loadProfile(sessionManager.getCurrentProfileId(), true)

    suspend fun verifyAccount() = tokenStore.hasCredentials()

    /**
     * Two or more profiles give true; zero or one give false.
     */
    fun hasMultipleAccounts(): Boolean = subscriptionStore.getProfileSize() > 1

    fun trackEvent(event: AnalyticsEvent) {
        analyticsTracker.sendEvent(event)
    }

    suspend fun logout(): Flow<Boolean> {
        // The membership number is read before the flow is returned, so the logout event carries
        // it even when it is null.
        val result = repository.refreshMembership()
        analyticsTracker.sendEvent(AnalyticsEvent.Logout, result)
        return repository.observeLoginReady()
    }

    /**
     * With force left false this is the unforced check. refreshMembership makes the same call with
     * true.
     */
    fun loadStatus(force: Boolean = false): Flow<ApiResult<UserStatus>> = repository.observeSecurityCheck(force)
}
