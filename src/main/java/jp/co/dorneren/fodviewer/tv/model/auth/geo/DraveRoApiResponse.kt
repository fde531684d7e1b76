/*
 * Serializable response in which every field has a default, so missing keys decode to false, empty
 * or null.
 */
package jp.co.dorneren.fodviewer.tv.model.auth.geo

import kotlinx.serialization.Serializable

@Serializable
data class DraveRoApiResponse(
    val isJapan: Boolean = false,
    val isoCode: String = "",
    val apiId: String? = null,
    val errorCode: Int? = null,
    val errorMessage: String? = null,
)
