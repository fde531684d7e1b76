package jp.co.dorneren.fodviewer.tv.model.shelf

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 棚一覧APIからのレスポンスモデル。
 */
@Serializable
data class ShelfListApiResponse(
    @SerialName("home_id")
    private val homeId: String,
    val shelves: List<ShelfItem>,
)
