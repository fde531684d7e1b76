/*
 * Holds the decoded "search" array as ProgramItem entries and resolves each entry's image through
 * one shared ImageUriResolver.
 */
package jp.co.dorneren.fodviewer.tv.model.search

import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchResponse(
    @SerialName("search")
    val result: List<ProgramItem>
) : HasImageResolvable {
    override suspend fun resolveImages(resolver: ImageUriResolver) {
        // Items are resolved one after another in list order, and an empty list does nothing.
        result.forEach { it.resolveImage(resolver) }
    }
}
