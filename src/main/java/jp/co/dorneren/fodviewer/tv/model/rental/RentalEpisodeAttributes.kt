/*
 * Holds one rented episode's id and rental deadline, read under the "ep_id" and "rental_limit"
 * keys.
 */
package jp.co.dorneren.fodviewer.tv.model.rental

import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeIdAsStringSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RentalEpisodeAttributes(
    @SerialName("ep_id")
    @Serializable(with = EpisodeIdAsStringSerializer::class)
    val epId: EpisodeId,
    @SerialName("rental_limit")
    @Contextual
    val rentalLimit: LocalDateTime
)
