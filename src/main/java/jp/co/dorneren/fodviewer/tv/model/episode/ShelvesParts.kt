/*
 * A shelf's title and order, both required when decoding JSON.
 */
package jp.co.dorneren.fodviewer.tv.model.episode

import kotlinx.serialization.Serializable

@Serializable
data class ShelvesParts(
    val title: String,
    val order: Int
)
