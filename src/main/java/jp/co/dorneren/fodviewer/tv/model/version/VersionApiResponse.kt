/*
 * Version API payload with one minimum version per platform; toVersion picks the one for the
 * running build.
 */
package jp.co.dorneren.fodviewer.tv.model.version

import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.PlatformType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VersionApiResponse(
    @SerialName("androidtv_version")
    val androidTvVersion: String,
    @SerialName("firetv_version")
    val fireTvVersion: String,
    @SerialName("popin_version")
    val popinVersion: String
) {
    fun toVersion(): Version {
        // Fire TV uses its own field; any other platform uses the popin field when isPopInAladdin
        // is true, else the Android TV field.
        return when (BuildConfigUtil.platformType) {
            PlatformType.FIRE_TV -> Version(fireTvVersion)
            else -> if (BuildConfigUtil.isPopInAladdin()) Version(popinVersion) else Version(androidTvVersion)
        }
    }
}
