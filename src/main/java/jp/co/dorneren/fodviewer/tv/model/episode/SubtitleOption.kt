/*
 * Holds one episode's subtitle choice as decoded from JSON, with the episode id read through a
 * custom serializer.
 */
package jp.co.dorneren.fodviewer.tv.model.episode

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing title or hash id keys decode to null.
 */
@Serializable
data class SubtitleOption(
  @SerialName("ep_id") @Serializable(with = EpisodeIdAsStringSerializer::class) val specificEpisodeId: EpisodeId,
  @SerialName("subtitle_option") val subtitleType: SubtitleType,
  @SerialName("ep_title") val specificEpisodeTitle: String? = null,
  @SerialName("ep_hash_id") val specificEpisodeHashId: EpisodeHashId? = null,
)
