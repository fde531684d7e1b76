/*
 * Holds one cast hit from search, read with kotlinx.serialization from snake_case keys, with the
 * cast id going through CastIdAsStringSerializer. The image URI is not deserialized; resolveImage
 * fills it, and it must finish before imageUrl or toCastCellItem is used.
 */
package jp.co.dorneren.fodviewer.tv.model.search

import android.net.Uri

import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.cast.CastIdAsStringSerializer
import jp.co.dorneren.fodviewer.tv.model.image.ImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.ui.CastCellItem

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class SearchCastItem(
    @SerialName("talent_id")
    @Serializable(CastIdAsStringSerializer::class)
    val castId: CastId,
    val name: String,
    @SerialName("name_kana")
    val nameKana: String,
    @SerialName("mylist")
    val myListCount: Int
) : ImageResolvable {
    /**
     * Transient keeps this out of serialization; reading it before resolveImage throws
     * UninitializedPropertyAccessException.
     */
    @Transient
    private lateinit var _imageUrl: Uri
    override val imageUrl: Uri
        get() = _imageUrl

    override suspend fun resolveImage(resolver: ImageUriResolver) {
        _imageUrl = resolver.resolve(castId)
    }
    fun toCastCellItem() = CastCellItem(name, imageUrl, castId)
}
