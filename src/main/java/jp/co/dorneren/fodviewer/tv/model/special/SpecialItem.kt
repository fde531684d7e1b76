/*
 * Models one special entry decoded from JSON and turns it into a UI cell. resolveImage must finish
 * before imageUrl or toCellItems is read, because the image field starts unset. The link type
 * drives both steps: lineup links treat linkId as a program id, while special and category links
 * treat it as a special id.
 */
package jp.co.dorneren.fodviewer.tv.model.special

import android.net.Uri

import jp.co.dorneren.fodviewer.tv.model.image.ImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.SpecialCellItem

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class SpecialItem(
    @SerialName("special_id")
    @Serializable(SpecialIdAsStringSerializer::class)
    val specialId: SpecialId,
    val title: String,
    val description: String,
    @SerialName("link_id")
    val linkId: String,
    @SerialName("link_type")
    val linkType: SpecialLinkType
) : ImageResolvable {
    // Set by resolveImage; not part of the serialized form
    @Transient
    private lateinit var _imageUrl: Uri
    /**
     * Reading this before resolveImage has set the field throws
     * UninitializedPropertyAccessException.
     */
    override val imageUrl: Uri get() = _imageUrl

    override suspend fun resolveImage(resolver: ImageUriResolver) {
        when (linkType) {
            SpecialLinkType.LINEUP -> _imageUrl = resolver.resolve(ProgramId(linkId))
            // These links take the small banner of the linked special, not of this item's own
            // specialId.
            SpecialLinkType.SPECIAL,
            SpecialLinkType.CATEGORY -> _imageUrl = resolver.resolve(SpecialId(linkId), BannerSize.Small)
        }
    }

    fun toCellItems(): CellItems {
        return when (linkType) {
            SpecialLinkType.LINEUP -> ProgramCellItem(title, imageUrl, ProgramId(linkId))
            // A special cell keeps this item's own specialId as well as the link type and target
            // id.
            SpecialLinkType.SPECIAL,
            SpecialLinkType.CATEGORY -> SpecialCellItem(
                title,
                imageUrl,
                specialId,
                linkType,
                linkId
            )
        }
    }
}
