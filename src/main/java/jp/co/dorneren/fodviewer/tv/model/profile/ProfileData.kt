/*
 * Holds one profile decoded from JSON with snake_case keys, turns its integer codes into boolean
 * flags at construction, and converts itself into a ProfileListItem. It also measures elapsed time
 * against the application's last background time.
 */
package jp.co.dorneren.fodviewer.tv.model.profile

import app.profile2.ProfileListItem
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import jp.co.dorneren.fodviewer.tv.FodApplication
import kotlin.math.absoluteValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfileData(
    @SerialName("profile_type") val profileType: Int,
    @SerialName("profile_id") val profileId: Int,
    @SerialName("profile_name") val profileName: String,
    @SerialName("lock_flg") val lockFlg: Int,
    @SerialName("avatar_id") val avatarId: String,
    @SerialName("kids_flg") val kidsFlg: Int,
    @SerialName("buy_limit_type") val buyLimitType: Int,
    @SerialName("birthday") val birthday: String,
    @SerialName("gender") val gender: Int,
    @SerialName("post_cd") val postCd: String,
) {
    /**
     * These flags are computed once at construction from the decoded ints, and only the value 1
     * counts as set, so 0, 2 or any other code gives false.
     */
    val isMainProfile: Boolean = profileType == MAIN_PROFILE_TYPE
    val isLockProfile: Boolean = lockFlg == FLG_ON
    val isKidsProfile: Boolean = kidsFlg == FLG_ON
    val isBuyLimitOkType: Boolean = buyLimitType == FLG_ON

    // True when at least 10 minutes lie between now and the stored time
    fun limitTimeOverFlg(): Boolean {
        // The result is truncated to whole minutes and its sign is dropped, so 9 min 59 s either
        // way gives 9 and false.
        return LocalDateTime.now().until(FodApplication.AppState.lastBackgroundTime, ChronoUnit.MINUTES)
            .absoluteValue >= 10L
    }

    fun toProfileItem(): ProfileListItem {
        // Arguments are positional, so their order must match the ProfileListItem constructor, and
        // the derived booleans stand in for the raw flag ints.
        return ProfileListItem(
            profileType,
            profileId,
            profileName,
            isLockProfile,
            avatarId,
            isKidsProfile,
            isBuyLimitOkType,
            birthday,
            gender,
            postCd,
            isMainProfile
        )
    }

    companion object {
        const val FLG_ON = 1
        const val MAIN_PROFILE_TYPE = 1
    }
}
