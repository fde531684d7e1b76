/*
 * Builds the body of a favorite request that pairs a program with one episode, sent under the keys
 * lu_id and ep_id.
 */
package jp.co.dorneren.fodviewer.tv.model.mylist

import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeIdAsStringSerializer
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramIdAsStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each id goes through its own serializer that writes it as a string. Neither field has a default,
 * so both keys are required.
 */
@Serializable
data class PostFavRequest(
    @SerialName("lu_id")
    @Serializable(with = ProgramIdAsStringSerializer::class)
    val programId: ProgramId,
    @SerialName("ep_id")
    @Serializable(with = EpisodeIdAsStringSerializer::class)
    val episodeId: EpisodeId
)
