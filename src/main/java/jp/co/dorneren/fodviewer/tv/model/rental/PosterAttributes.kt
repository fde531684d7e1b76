package jp.co.dorneren.fodviewer.tv.model.rental

import app.poster.LinkType
import app.poster.PosterItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 取得した各ポスターの情報
@Serializable
data class PosterAttributes(
    @SerialName("poster_id")
    val posterId: String,
    @SerialName("link_type")
    val linkType: String,
    @SerialName("link_id")
    val linkId: String,
    @SerialName("is_rental_lineup")
    val isRentalLineup: Boolean
) {
    // 省略時は posterId と同じ値になる
    @SerialName("_posterId")
    private val _posterId: String = posterId

    /**
     * Uses _posterId, not posterId, so a "_posterId" key in the input overrides "poster_id" for
     * the item; linkType is mapped through LinkType.fromType.
     */
    fun toPosterItem(): PosterItem {
        return PosterItem(
            posterId = _posterId,
            linkType = LinkType.fromType(linkType),
            linkId = linkId,
            isRentalLineup = isRentalLineup
        )
    }
}
