/*
 * Serializable request body whose program list goes out under the JSON key lineups instead of
 * programs.
 */
package jp.co.dorneren.fodviewer.tv.model.mylist

import jp.co.dorneren.fodviewer.tv.model.program.ProgramAttributes
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MergeMyListProgramApiRequest(
    @SerialName("lineups")
    val programs: List<ProgramAttributes>,
)
