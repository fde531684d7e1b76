/*
 * Serializable request body with three string fields, none defaulted, so all must be supplied.
 */
package jp.co.dorneren.fodviewer.tv.model.auth.geo

import kotlinx.serialization.Serializable

@Serializable
data class DraveRoApiRequest(
    val checkIp: String,
    val serviceId: String,
    val fullStoryId: String,
)
