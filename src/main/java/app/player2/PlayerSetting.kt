/*
 * Holds one set of player preferences, built directly or copied field by field from a
 * PlayerSettingItem.
 */
package app.player2

import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.model.player.PlayerSettingItem

/**
 * updatedAt has no default, so callers must always pass it, while createdAt falls back to now().
 */
data class PlayerSetting(
    val fodId: String,
    val subOrDub: Boolean,
    val usingSubAudio: Boolean,
    val speed: String,
    val playbackQuality: String,
    val continued: Boolean,
    val ccInfo: Boolean,
    val createdAt: LocalDateTime = LocalDateTime.now(), // 作成日時
    val updatedAt: LocalDateTime // 更新日時
) {
    /**
     * Passes the item's own createdAt, so the now() default never applies on this path.
     */
    constructor(source: PlayerSettingItem) : this(
        source.fodId,
        source.subOrDub,
        source.isUsingSubAudio,
        source.speed,
        source.playbackQuality,
        source.isContinued,
        source.ccInfo,
        source.createdAt,
        source.updatedAt
    )
}
