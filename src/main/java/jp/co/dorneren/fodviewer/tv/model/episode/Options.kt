/*
 * Maps episode option strings from serialized data onto enum constants, each @SerialName fixing
 * the exact text read and written.
 */
package jp.co.dorneren.fodviewer.tv.model.episode

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Options {
    /**
     * The text "pv" maps to PreLive, so constant names differ from the serialized values.
     */
    @SerialName("pv")
    PreLive,

    @SerialName("digest_program")
    DigestProgram,

    @SerialName("directors_cut")
    DirectorsCut,

    @SerialName("bonus_video")
    BonusVideo,

    @SerialName("streaming_only")
    StreamingOnly,

    @SerialName("explanation")
    Explanation,
}
