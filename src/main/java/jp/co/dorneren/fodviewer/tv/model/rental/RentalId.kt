/*
 * Identifies a rental by an optional episode id and an optional product id, which can be decoded
 * from "ep_id" and "product_id" strings and passed between Android components as a Parcelable.
 */
package jp.co.dorneren.fodviewer.tv.model.rental

import android.os.Parcel
import android.os.Parcelable
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeIdAsStringSerializer
import jp.co.dorneren.fodviewer.tv.model.episode.ProductId
import jp.co.dorneren.fodviewer.tv.model.episode.ProductIdAsStringSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * レンタルIDクラス
 * */
@Parcelize
@Serializable
data class RentalId(
    /**
     * エピソードID
     * */
    @SerialName("ep_id") @Serializable(with = EpisodeIdAsStringSerializer::class) val episodeId: EpisodeId? = null,

    /**
     * プロダクトID
     * */
    @SerialName("product_id") @Serializable(with = ProductIdAsStringSerializer::class) val productId: ProductId? = null,
    ) : Parcelable {

    /**
     * Prefers the episode id and falls back to the product id, giving an empty string when both
     * are null, as with NONE.
     */
    val forAnalytics: String
        get() = episodeId?.rawId ?: productId?.rawId ?: ""

    /**
     * Product ID だけの単体のレンタル
     * **/
    val isPack: Boolean
        get() = (episodeId == null && productId != null)

    companion object {
        // Both ids are null here, so isPack is false and forAnalytics is empty.
        val NONE = RentalId(null, null)
    }
}
