/*
 * Groups three optional program shelves, each decoded as a ShelvesParts.
 */
package jp.co.dorneren.fodviewer.tv.model.episode

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any JSON key left out decodes as null.
 */
@Serializable
data class ProgramsShelves(
    @SerialName("bonus_video")
    val bonusVideo: ShelvesParts? = null,
    @SerialName("directors_cut")
    val directorsCut: ShelvesParts? = null,
    @SerialName("explanation")
    val explanation: ShelvesParts? = null
)
