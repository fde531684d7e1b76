package app.base

import android.widget.ImageView
import androidx.media3.ui.PlayerView

/**
 * プレイヤー動画ＩＮＦ
 */
data class ViewItemData(
    val playerView: PlayerView,
    val logoView: ImageView
)
