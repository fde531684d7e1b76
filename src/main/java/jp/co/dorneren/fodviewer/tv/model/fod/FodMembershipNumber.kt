/*
 * Wraps a raw membership number and derives a reordered numeric member ID, an encrypted
 * recommendation cookie value and an encrypted Uid. createUid joins number, password, optional
 * time and optional profile ID with commas before encrypting, and parseResult decrypts a Uid's
 * bytes and splits on commas, so both must keep the same field order.
 */
package jp.co.dorneren.fodviewer.tv.model.fod

import java.time.LocalDateTime

import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.auth.crypto.CryptoUtils
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.util.dates.BASIC_ISO_DATE_TIME
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError

import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

data class FodMembershipNumber(
    val rawValue: String
) {

    // Drops the first character and moves the next two digits to the end.
    val forMemberId: String by lazy {
        // With "X120034", "0034" + "12" gives "003412", which toInt turns into 3412; input shorter
        // than three characters or too large for an Int gives "".
        runCatching {
            rawValue.let { it.substring(3) + it.substring(1, 3) }.toInt().toString()
        }.getOrDefault("")
    }

    fun createUid(
        rawPassword: String,
        time: LocalDateTime? = null,
        profileId: Int? = null
    ): Uid {
        // A null time or profileId adds no field, so number "N1", password "pw", no time and
        // profile 3 give the seed "N1,pw,3".
        val timeString = time?.let { listOf(it.format(BASIC_ISO_DATE_TIME)) } ?: listOf()
        val seedArray = listOf(rawValue, rawPassword) + timeString + (profileId?.let { listOf(it) } ?: listOf())
        val seed = seedArray.joinToString(",")
        return Uid(
            rawValue = CryptoUtils.encrypt(seed),
            profileId = profileId,
            withDate = timeString.isNotEmpty()
        )
    }

    /**
     * Lazy, so the profile is read only on first access and a later switch doesn't change it;
     * profile 2 gives "N1,2", while -1 or lower uses the number alone.
     */
    val forRecommendationCookies: String by lazy {
        // プロファイルIDが存在しない場合FOD会員番号のみでレコメンドAPIリクエスト.
        val profileId = FodApplication.AppState.currentProfile?.profileId
        val value: String =
            when {
                profileId == null -> {
                    rawValue
                }
                profileId > -1 -> {
                    "$rawValue,$profileId"
                }
                else -> rawValue
            }
        CryptoUtils.encrypt(value, "fodrecommend2021")
    }
    companion object {
        @Throws(AppError::class)
        fun parse(uid: Uid): FodMembershipNumber {
            return parseResult(uid)
                .getOrThrow()
                .fod
        }

        fun parseResult(uid: Uid): ApiResult<ParsedUid> {
            // The profile ID comes from the Uid, not the decrypted text, and exceptions such as a
            // missing password field are caught here instead of being thrown.
            return ApiResult.runCatchingUnWrapError {
                val seedArray = CryptoUtils.decrypt(uid.byteValue)
                    .split(",")
                val rawValue = seedArray.get(0)
                val rawPassword = seedArray.get(1)
                val timeString = seedArray.getOrNull(2)
                val dateTime = timeString?.let { LocalDateTime.parse(it, BASIC_ISO_DATE_TIME) }

                ParsedUid(
                    FodMembershipNumber(rawValue = rawValue),
                    rawPassword,
                    dateTime,
                    uid.profileId
                )
            }.wrapAppError()
        }
    }
}
