/*
 * Builds the JSON body for deleting history entries, sending each program ID as a string in the
 * "lineup" array.
 */
package jp.co.dorneren.fodviewer.tv.model.history

import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramIdAsStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class DeleteHistoryRequest(
    @SerialName("lineup")
    val programIds: List<@Serializable(with = ProgramIdAsStringSerializer::class) ProgramId>,
)
