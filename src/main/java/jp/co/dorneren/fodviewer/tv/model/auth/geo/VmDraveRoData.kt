/*
 * Pairs an IP string with a Japan flag and an optional last-check time.
 */
package jp.co.dorneren.fodviewer.tv.model.auth.geo

import java.time.LocalDateTime

data class VmDraveRoData(
    val checkIp: String,
    val isJapan: Boolean = false,
    val lastCheckDateTime: LocalDateTime? = null,
)
