/*
 * Decodes the programs related to one series id and resolves their images through the same
 * HasImageResolvable contract as category listings.
 */
package jp.co.dorneren.fodviewer.tv.model.program

import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProgramRelation(
    @Serializable(with = ProgramIdAsStringSerializer::class)
    @SerialName(value = "series_id") val programId: ProgramId,
    @SerialName("relation_lineups") val relatedPrograms: List<ProgramItem>,
) : HasImageResolvable {
    /**
     * Hands the resolver to each related program in list order.
     */
    override suspend fun resolveImages(resolver: ImageUriResolver) = relatedPrograms.forEach { it.resolveImage(resolver) }
}
