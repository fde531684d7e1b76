/*
 * Related-special entry decoded from the payload. Its image URI is not in the data; it is filled
 * in afterwards by resolving the special id at the small banner size.
 */
package jp.co.dorneren.fodviewer.tv.model.special

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.image.ImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class RelationSpecialItem(
    @SerialName("special_id")
    @Serializable(with = SpecialIdAsStringSerializer::class)
    val specialId: SpecialId,
    val title: String,
    val description: String
) : ImageResolvable {
    @Transient
    private lateinit var _imageUrl: Uri

    /**
     * Reading this before resolveImage has finished throws, because the transient lateinit backing
     * field starts unset after decoding.
     */
    override val imageUrl: Uri
        get() = _imageUrl

    override suspend fun resolveImage(resolver: ImageUriResolver) {
        _imageUrl = resolver.resolve(specialId = specialId, bannerSize = BannerSize.Small)
    }
}
