/*
 * Serializable holder for one integer, which is 10 when absent.
 */
package jp.co.dorneren.fodviewer.tv.model.premium

import kotlinx.serialization.Serializable

@Serializable
data class BorderPartsData(
    val dat: Int = 10
)
