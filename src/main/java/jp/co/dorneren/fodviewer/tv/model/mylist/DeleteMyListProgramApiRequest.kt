/*
 * Internal serializable body carrying ProgramId values under the JSON key "lineups", not the
 * property name programs, with each element encoded by ProgramIdAsStringSerializer.
 */
package jp.co.dorneren.fodviewer.tv.model.mylist

import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramIdAsStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class DeleteMyListProgramApiRequest(
    @SerialName("lineups")
    val programs: List<@Serializable(with = ProgramIdAsStringSerializer::class) ProgramId>,
)
