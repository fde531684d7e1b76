/*
 * Serializable response that maps the JSON "lineups" array onto the programs list and decodes each
 * element as ProgramAttributes.
 */
package jp.co.dorneren.fodviewer.tv.model.mylist

import jp.co.dorneren.fodviewer.tv.model.program.ProgramAttributes
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetMyListProgramApiResponse(
    @SerialName("lineups")
    val programs: List<ProgramAttributes>,
)
