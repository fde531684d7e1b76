/*
 * Builds web URLs for the TV app by appending query parameters to a caller-supplied base. buildUrl
 * always tags the URL with env=tvapp and, only when waadParameter is set, adds ur, device
 * parameters chosen from the build configuration, and a referer. The two membership builders ask
 * AuthRepository for a membership number and a uid token. They append vr=2 plus a generated uid
 * only when both are non-null and fetchMembershipNumber returns true; otherwise the URL is
 * returned without them.
 */
package app.core

import android.content.Context
import android.net.Uri
import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.model.fod.FodMembershipNumber
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.TvDeviceType

class TvUrlBuilder(context: Context) {

    private val userRepository: AuthRepository = AuthRepository(context)

    fun buildUrl(baseUrl: String, waadParameter: Boolean = false, ur: String? = null, referer: String? = null): String {
        val builder = Uri.parse(baseUrl).buildUpon().apply {
            appendQueryParameter("env", "tvapp")
        }.build().buildUpon()
        // Without waadParameter the URL carries only env, so ur and referer are dropped even when
        // given.
        if (!waadParameter) return builder.build().toString()
        if (ur != null) {
            builder.appendQueryParameter("ur", ur)
        }
        // OTHER_FTV gets no waad or ugad pair, while every other device type gets exactly one
        // pair.
        when (val tvDeviceType = BuildConfigUtil.tvDeviceType) {
            TvDeviceType.OTHER_FTV -> {
                // No device parameters are added for this device type
            }
            else -> {
                // With a referer on a Pop-in Aladdin build, use the Pop-in Aladdin device parameters
                if (!referer.isNullOrBlank() && BuildConfigUtil.isPopInAladdin()) {
                    builder.appendQueryParameter("waad",  TvDeviceType.G_GUIDE_POP_IN_ALADDIN.waad)
                    builder.appendQueryParameter("ugad", TvDeviceType.G_GUIDE_POP_IN_ALADDIN.ugad)
                } else {
                    builder.appendQueryParameter("waad", tvDeviceType.waad)
                    builder.appendQueryParameter("ugad", tvDeviceType.ugad)
                }
            }
        }
        // フロムパラメーター
        if (!referer.isNullOrBlank()) {
            builder.appendQueryParameter("referer",  referer)
        }
        return builder.build().toString()
    }

    suspend fun buildMembershipRefererUrl(url: String, ur: String): String {
        val builder = Uri.parse(url).buildUpon().apply {
            appendQueryParameter("env", "tvapp")
            // A blank ur is skipped here, whereas buildUrl appends any non-null ur, blank or not.
            if (ur.isNotBlank()) {
                appendQueryParameter("ur", ur)
            }
        }
        // Both values must be present, and the uid is derived from the current local time at the
        // moment of the call.
        val membershipNumber: FodMembershipNumber? = userRepository.refreshMembership()
        val token = userRepository.fetchUid()
        if (membershipNumber != null && token != null && userRepository.fetchMembershipNumber()) {
            builder.appendQueryParameter("vr", "2")
            builder.appendQueryParameter("uid", membershipNumber.createUid(token, LocalDateTime.now()).rawValue)
        }
        return builder.build().toString()
    }

    suspend fun buildMembershipUrl(url: String): String {
        // Unlike the referer variant, neither env nor ur is added, so only vr and uid can be
        // appended.
        val builder = Uri.parse(url).buildUpon()

        val membershipNumber: FodMembershipNumber? = userRepository.refreshMembership()
        val token = userRepository.fetchUid()
        if (membershipNumber != null && token != null && userRepository.fetchMembershipNumber()) {
            builder.appendQueryParameter("vr", "2")
            builder.appendQueryParameter("uid", membershipNumber.createUid(token, LocalDateTime.now()).rawValue)
        }
        return builder.build().toString()
    }

}
