package jp.co.dorneren.fodviewer.tv.model.rental

import android.net.Uri
import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.model.deserializer.NullableZonedLocalDateTimeAsStringSerializer
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeHashId
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.episode.ProductId
import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class RentalItem(
    @SerialName("lu_title") val programTitle: String,
    @SerialName("ep_id") val episodeId: String? = null,
    @SerialName("ep_title") val episodeTitle: String? = null,
    @SerialName("product_id") val productId: String? = null,
    @SerialName("product_name") val productName: String? = null,
    @SerialName("broadcast_end")
    @Serializable(with = NullableZonedLocalDateTimeAsStringSerializer::class)
    val broadcastEnd: LocalDateTime?,
    @SerialName("rental_period") val rentalPeriod: Int,
    @SerialName("rental_coin") val rentalCoin: Int,
    @SerialName("ep_hash_id") val episodeHashId: EpisodeHashId? = null,
    // 見放題かどうか
    @SerialName("is_vm") val isVm: Boolean = false,
) : HasImageResolvable, ImageResolvable {

    val description
        get() = episodeTitle ?: productName ?: throw IllegalArgumentException("説明を取得できない")

    val id: RentalId
        get() = RentalId(
            episodeId = episodeId?.let { EpisodeId(it) },
            productId = productId?.let { ProductId(it) },
        )

    /**
     * API結果に含まれない情報なので、デシリアライズ後に外部からセットする
     */
    @Transient
    lateinit var programId: ProgramId

    @Transient
    private lateinit var _imageUrl: Uri
    override val imageUrl: Uri
        get() = _imageUrl

    override suspend fun resolveImage(resolver: ImageUriResolver) {
        if (episodeId != null) {
            _imageUrl = resolver.resolve(
                programId,
                EpisodeId(episodeId),
                episodeHashId,
            )
        } else if (productId != null) {
            _imageUrl = resolver.resolve(programId)
        }
    }

    override suspend fun resolveImages(resolver: ImageUriResolver) {
        resolveImage(resolver)
    }
}
