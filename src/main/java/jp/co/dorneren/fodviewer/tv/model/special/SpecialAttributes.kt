/*
 * Decoded attributes of a special page. They are resolved as a whole by handing the resolver to
 * each section in list order.
 */
package jp.co.dorneren.fodviewer.tv.model.special

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SpecialAttributes(
    val title: String,
    val description: String,
    @SerialName("bg_color")
    @Contextual
    val backgroundColor: String,
    @SerialName("image_urls")
    val imageUrls: List<@Contextual Uri>,
    val sections: List<SpecialSection>
) : HasImageResolvable {
    /**
     * Only sections are resolved here, because imageUrls already come decoded from the payload. An
     * empty section list does nothing.
     */
    override suspend fun resolveImages(resolver: ImageUriResolver) {
        sections.forEach { section -> section.resolveImages(resolver) }
    }
}
