/*
 * Sends the user's state to Firebase Analytics as string user properties and logs events there,
 * and forwards custom events to Braze. trackUserStatus turns a UserStatus and optional membership
 * into ID, course, billing and purchase properties. trackLogin writes the login and identity
 * properties, clears purchase, membership and profile properties on logout, then rewrites the
 * profile properties from the shared app state. Booleans are encoded as "1" or "0", while null
 * removes a property. sendEvent logs each event under its own key and also logs screen_view for
 * screen-display events.
 */
package app.core

import analytics.getAnalytics
import android.os.Bundle
import androidx.core.os.bundleOf
import app.braze.getBraze
import com.braze.models.outgoing.BrazeProperties
import com.google.firebase.analytics.FirebaseAnalytics
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import app.context.AppContext
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.analytics.BrazeEvent
import jp.co.dorneren.fodviewer.tv.model.fod.FodMembershipNumber
import jp.co.dorneren.fodviewer.tv.model.user.Course
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.model.util.dates.toLocalDateTimeOrNull
import com.google.firebase.ktx.Firebase

class AnalyticsTracker {
    /**
     * The single Firebase instance that every property write and event log in this class goes
     * through.
     */
    private val firebaseAnalytics: FirebaseAnalytics = Firebase.getAnalytics()

    /**
     * 利用時の状態を分析ツールへ送る。
     * @param status User の状態
     * @param fodMembership Membership 情報
     */
    fun trackUserStatus(
        status: UserStatus,
        fodMembership: FodMembershipNumber?,
    ) {
        // A missing membership becomes an empty string, so foduser_id and ug_service_id are set to
        // "" rather than removed.
        val memberId = fodMembership?.forMemberId.orEmpty()
        setUserProperties(status, memberId)
    }

    /**
     * Braze にイベントを送信
     */
    fun logBrazeEvent(event: BrazeEvent) {
        val context = AppContext.get()
        // Silently skips sending when no app context or Braze instance is available; event.params
        // become the event's properties.
        context?.getBraze()?.logCustomEvent(
            eventName = event.eventName,
            properties = BrazeProperties(event.params),
        )
    }

    /**
     * The settlement name comes from the first premium course found, or "" if there is none; an
     * unparseable billingDate gives null, which removes purchase_date.
     */
    private fun setUserProperties(
        status: UserStatus,
        memberId: String,
    ) {
        setFodUserId(memberId)
        setUgServiceId(memberId)
        setCourseFlag(status.courses)

        setSubscriptionStatus(status.subscriptionStatus)
        setBillingFlag(status.isPastPremiumMember)

        val premiumCource = status.courses.find { it.isPremiumCourse }
        setSettlementName(premiumCource?.billingType?.displayName ?: "")
        setPurchaseDate(status.billingDate.toLocalDateTimeOrNull())
    }

    private fun setCourseFlag(courses: List<Course>) {
        // "1" if at least one course is premium, else "0"; an empty list gives "0".
        setProperty("premium", if (courses.any { it.isPremiumCourse }) "1" else "0")
        setPointFlag(courses)
    }

    private fun setPointFlag(courses: List<Course>) {
        // Each flag is checked on its own, so a user holding both point courses gets "1" for both.
        setProperty("point_0300", if (courses.any { it.isPoint300Course }) "1" else "0")
        setProperty("point_1000", if (courses.any { it.isPoint1kCourse }) "1" else "0")
    }

    /**
     * 購入フラグ系のリセット
     */
    fun resetPurchaseFlags() {
        // Null removes the property in Firebase, whereas "0" records an explicit false.
        setProperty("premium", null)
        setProperty("point_0300", null)
        setProperty("point_1000", null)
    }

    /**
     * ログイン時
     * プロファイル選択済み状態
     */
    fun trackLogin(
        isLogined: Boolean,
        adid: String?,
        uuid: String,
        encId: String?,
    ) {
        // ログイン系
        setLoginStatus(isLogined)
        // A null ad ID is written as "", not removed.
        setAdId(adid)
        setUuid(uuid)
        setEnqId(encId)

        // point_0500, point_2000 は常に null
        setProperty("point_0500", null)
        setProperty("point_2000", null)

        // ログアウトの場合はすべてクリア
        if (!isLogined) {
            // On logout the purchase, membership and profile properties are removed, but
            // login_status stays "0".
            clearUserProperties()
        }

        // This runs after the clear, so if app state still holds a current profile, its ID and
        // kids flag are written again.
        updateProfileProperties()
    }

    fun trackEvent(event: AnalyticsEvent) {
        sendEvent(event = event)
    }

    fun sendEvent(
        event: AnalyticsEvent,
        fodMembership: FodMembershipNumber? = null,
    ) {
        // When called through trackEvent, fodMembership is always null.
        logEvent(event.eventKey, event.getValues(fodMembership))
        // 画面表示イベントの場合は screen_view を送信
        if (event is AnalyticsEvent.DisplayScreen) {
            // A display event therefore produces two Firebase events: one under its own key and a
            // screen_view.
            trackScreen(event)
        }
    }

    /**
     * 購入・会員情報をnullで上書き
     * プロファイル情報もnullで上書き
     */
    fun clearUserProperties() {
        // Leaves login_status, ad_id, uuid, enq_id, privacy_start and terms as they were.
        resetPurchaseFlags()

        setFodUserId(null)
        setUgServiceId(null)
        setBillingFlag(null)
        setSettlementName(null)
        setPurchaseDate(null)
        setSubscriptionStatus(null)

        setProfileId(null)
        setKidsFlag(null)
    }

    fun trackScreen(event: AnalyticsEvent.DisplayScreen) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, event.getScreenParams().toBundle())
    }

    private fun logEvent(
        event: String,
        values: Map<String, Any?>,
    ) {
        firebaseAnalytics.logEvent(event, values.toBundle())
    }

    private fun setProperty(
        key: String,
        value: String?,
    ) {
        firebaseAnalytics.setUserProperty(key, value)
    }

    fun setAdId(adid: String?) {
        setProperty("ad_id", adid ?: "")
    }

    private fun setBillingFlag(isPastPlans: Boolean?) {
        // There are three states: true gives "1", false gives "0", and null removes the property.
        setProperty("billing_flag", isPastPlans?.let { if (isPastPlans) "1" else "0" })
    }

    private fun setFodUserId(memberId: String?) {
        setProperty("foduser_id", memberId)
    }

    fun setLoginStatus(isLogin: Boolean) {
        setProperty("login_status", if (isLogin) "1" else "0")
    }

    private fun setKidsFlag(isKids: Boolean?) {
        setProperty("kids", isKids?.let { if (isKids) "1" else "0" })
    }

    private fun setPurchaseDate(date: LocalDateTime?) {
        // ISO_LOCAL_DATE drops the time of day and keeps only year-month-day.
        setProperty("purchase_date", date?.format(DateTimeFormatter.ISO_LOCAL_DATE))
    }

    private fun setSettlementName(settlementName: String?) {
        setProperty("settlement_name", settlementName)
    }

    fun setPrivacyStart(privacyStartCode: Int) {
        setProperty("privacy_start", privacyStartCode.toString())
    }

    private fun updateProfileProperties() {
        // This reads shared, mutable app state, so the result depends on which profile is selected
        // at call time.
        val profile = FodApplication.AppState.currentProfile
        if (profile != null) {
            setProfileId(profile.profileId.toString())
            setKidsFlag(profile.isKidsProfile)
        } else {
            setProfileId(null)
            setKidsFlag(null)
        }
    }

    private fun setProfileId(profileId: String?) {
        setProperty("profile_id", profileId)
    }

    private fun setEnqId(encId: String?) {
        setProperty("enq_id", encId ?: "")
    }

    private fun setSubscriptionStatus(subscriptionStatus: String?) {
        setProperty("subscription_status", subscriptionStatus)
    }

    fun setTerms(termsCode: Int) {
        setProperty("terms", termsCode.toString())
    }

    private fun setUgServiceId(ugservice: String?) {
        setProperty("ug_service_id", ugservice)
    }

    private fun setUuid(uuid: String) {
        setProperty("uuid", uuid)
    }

    /**
     * Spreads each entry as a key-value pair into bundleOf, which throws for a value type a Bundle
     * can't hold.
     */
    private fun Map<String, Any?>.toBundle(): Bundle = bundleOf(*toList().toTypedArray())
}
