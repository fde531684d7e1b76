/*
 * Request body that pairs a program ID under lu_id with an episode ID under ep_id, each passed
 * through its own custom serializer.
 */
package jp.co.dorneren.fodviewer.tv.model.episode

import kotlinx.serialization.Serializable

import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramIdAsStringSerializer

import kotlinx.serialization.SerialName

@Serializable
data class EpisodeLikeApiRequest(
    @SerialName("lu_id")
    @Serializable(with = ProgramIdAsStringSerializer::class)
    val programId: ProgramId,
    @SerialName("ep_id")
    val episodeId: EpisodeId,
)
