/*
 * Decodes a user's account status from JSON with kotlinx.serialization and derives membership
 * flags from the courses list: premium, free or point-only, plus hold and grace-period checks
 * built on those flags.
 */
package jp.co.dorneren.fodviewer.tv.model.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every key except subscription_status must be present to decode; a missing subscription_status
 * becomes an empty string, which matches neither hold nor grace period.
 */
@Serializable
data class UserStatus(
    @SerialName("courses")
    val courses: List<Course>,
    @SerialName("is_fod_member")
    val isFodMember: Boolean,
    @SerialName("is_past_fod_member")
    val isPastPremiumMember: Boolean,
    @SerialName("fod_summary_date")
    val billingDate: String,
    @SerialName("user_coin")
    val usersCoin: Int,
    @SerialName("user_point")
    val usersPoint: Int,
    @SerialName("subscription_status")
    val subscriptionStatus: String = "", // e.g. grace period or hold
    @SerialName("is_almighty")
    val isAlmighty: Boolean,
    @SerialName("is_premium_cancellation_reservation")
    val isPremiumCancellationReservation: Boolean
) {
    // has at least one premium course
    val isPremiumMember: Boolean by lazy { courses.any { it.isPremiumCourse } }

    // free plan
    val isFreeMember: Boolean by lazy { courses.isEmpty() }

    // point plan
    val isOnlyPointMember: Boolean by lazy { !isFreeMember && !isPremiumMember }

    fun isAmazonIAP(): Boolean = courses.any { it.billingType == BillType.FireIAP }

    /**
     * For example, empty courses with a status equal to HOLD's string gives true.
     */
    val isNoPremiumMemberHold: Boolean get() =
        !isPremiumMember && subscriptionStatus == UserSubscriptionStatus.HOLD.str

    /**
     * Both checks are computed on each access, unlike the lazy flags above.
     */
    val isPremiumMemberGracePeriod: Boolean get() =
        isPremiumMember && subscriptionStatus == UserSubscriptionStatus.GRACE_PERIOD.str
}
