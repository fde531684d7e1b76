/*
 * Decodes a ranking shelf's JSON "lineups" array into program items, passes each to an image
 * resolver, and turns them into ranking cells whose rank comes from list position.
 */
package jp.co.dorneren.fodviewer.tv.model.shelf

import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem
import jp.co.dorneren.fodviewer.tv.model.ui.HasUiElements
import jp.co.dorneren.fodviewer.tv.model.ui.RankingProgramCellItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RankingProgramApiResponse(
    @SerialName("lineups")
    val programs: List<ProgramItem> = emptyList(),
) : HasImageResolvable, HasUiElements {

    override suspend fun resolveImages(resolver: ImageUriResolver) =
        programs.forEach { it.resolveImage(resolver) }

    override val uiElements: List<RankingProgramCellItem> get() =
        programs.map { it.toRankingCellItem(false) }.apply {
            // This getter runs on every read, so it builds and renumbers fresh cells each time;
            // the first program gets rankNo 1 and the third gets 3, and an empty list yields no
            // cells.
            forEachIndexed { index, cellItem ->
                cellItem.rankNo = index + 1
            }
        }
}
