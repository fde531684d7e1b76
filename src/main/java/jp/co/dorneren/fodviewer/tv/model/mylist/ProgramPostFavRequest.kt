/*
 * Serializable request body with the same single lu_id field as PostMyListProgramApiRequest, so
 * both encode a program id identically.
 */
package jp.co.dorneren.fodviewer.tv.model.mylist

import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramIdAsStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProgramPostFavRequest(
    @Serializable(with = ProgramIdAsStringSerializer::class)
    @SerialName("lu_id")
    val programId: ProgramId,
)
