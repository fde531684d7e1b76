/*
 * Reads a poster list from the JSON key "poster" and converts its entries into poster items.
 */
package jp.co.dorneren.fodviewer.tv.data.api.rental

import jp.co.dorneren.fodviewer.tv.model.rental.PosterAttributes
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 共通Poster情報APIストラクチャ
 */
@Serializable
data class PosterListApiResponse(
    @SerialName("poster")
    val posterlist: List<PosterAttributes>,
) {
    /**
     * Keeps list order and size; an empty list gives an empty result.
     */
    fun toPosterItems() = posterlist.map { it.toPosterItem() }
}
