package jp.co.dorneren.fodviewer.tv.model.episode

import an.i_2

import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramIdAsStringSerializer

import kotlinx.serialization.SerialName

/**
 * Both ids are sent as plain strings; episodeId uses the serializer declared on EpisodeId.
 */
@i_2
data class EpisodeLikeApiRequest(
    @SerialName("lu_id")
    @i_2(with = ProgramIdAsStringSerializer::class)
    val programId: ProgramId,
    @SerialName("ep_id")
    val episodeId: EpisodeId,
)
