/*
 * Holds a titled section of lineup programs decoded from JSON and resolves each program's image so
 * the programs can be displayed.
 */
package jp.co.dorneren.fodviewer.tv.model.special

import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SpecialSection(
    @SerialName("section_id")
    val sectionId: String,
    @SerialName("title")
    val title: String,
    @SerialName("lineups")
    val programs: List<ProgramItem>
) : HasImageResolvable {
    override suspend fun resolveImages(resolver: ImageUriResolver) {
        // Resolves images one at a time in list order, and an empty list does nothing.
        programs.forEach {
            it.resolveImage(resolver)
        }
    }
}
