package jp.co.dorneren.fodviewer.tv.model.shelf

import kotlinx.serialization.Serializable

/**
 * 動画バナー API のレスポンス
 */
@Serializable
data class VideoBannerApiResponse(
    val trailer: List<VideoBannerListApiResponse>,
)
