/*
 * Maps pay-per-view status strings to enum constants.
 */
package jp.co.dorneren.fodviewer.tv.model.episode

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PpvStatus {
    @SerialName("none")
    None,

    /**
     * The text "teaser" maps to PreLive, so constant names differ from the serialized values.
     */
    @SerialName("teaser")
    PreLive,

    @SerialName("live")
    OnLive,

    @SerialName("live_end")
    PostLive,

    @SerialName("archive")
    OnArchive,
}
