/*
 * Serializable kids mode states, written and read as their SerialName strings rather than as the
 * constant names.
 */
package jp.co.dorneren.fodviewer.tv.model.kidsmode

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class KidsModeType {
    @SerialName("KidsMode_none")
    KM_NONE,

    @SerialName("KidsMode_on")
    KM_ON,

    @SerialName("KidsMode_off")
    KM_OFF
}
