/*
 * Pairs an isJapan flag with the time of its last check, defaulting to false and null.
 */
package jp.co.dorneren.fodviewer.tv.model.auth.geo

import java.time.LocalDateTime

data class DraveRoData(
    val isJapan: Boolean = false,
    val lastCheckDateTime: LocalDateTime? = null,
)
