package jp.co.dorneren.fodviewer.tv.model.shelf

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramIdAsStringSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 動画バナー API のレスポンスの各要素
 */
@Serializable
data class VideoBannerListApiResponse(
    @SerialName("lu_id")
    @Serializable(with = ProgramIdAsStringSerializer::class)
    val programId: ProgramId,
    @SerialName("video_url")
    val videoUrl: @Contextual Uri,
    @SerialName("logo_url")
    val imageUrl: @Contextual Uri,
)
