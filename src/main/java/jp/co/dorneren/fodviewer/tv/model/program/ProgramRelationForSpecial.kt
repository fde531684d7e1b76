/*
 * Specials related to one program, decoded from JSON where the program ID arrives as a string
 * under "season_id" and the list under "relation_specials"; resolveImages then hands the resolver
 * to every special.
 */
package jp.co.dorneren.fodviewer.tv.model.program

import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.special.RelationSpecialItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 番組に関連する特集
 *
 * @param programId 番組ID
 * @param relatedSpecials 関連特集リスト
 */
@Serializable
data class ProgramRelationForSpecial(
    @SerialName("season_id")
    @Serializable(with = ProgramIdAsStringSerializer::class)
    val programId: ProgramId,
    @SerialName("relation_specials")
    val relatedSpecials: List<RelationSpecialItem>
) : HasImageResolvable {
    override suspend fun resolveImages(resolver: ImageUriResolver) {
        // Each special resolves its own image in list order, and an empty list leaves nothing to
        // resolve.
        relatedSpecials.forEach { it.resolveImage(resolver) }
    }
}
