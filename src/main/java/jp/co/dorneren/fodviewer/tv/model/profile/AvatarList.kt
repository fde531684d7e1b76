package jp.co.dorneren.fodviewer.tv.model.profile

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import jp.co.dorneren.fodviewer.tv.FodApplication
import kotlin.math.abs
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AvatarList(
    @SerialName("avatars")
    val avatarList: List<AvatarData>
) {
    // True when at least 10 minutes lie between now and the application's stored time, in either direction
    fun limitTimeOverFlg():Boolean{
        // Whole minutes, truncated; negative when the stored time is past, so 9 min 59 s ago gives
        // -9.
        val diff = LocalDateTime.now().until(FodApplication.AppState.lastSeenTime, ChronoUnit.MINUTES)

        return abs(diff) >= 10
    }
}
