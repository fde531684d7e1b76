/*
 * Bundles normal, important and appeal messages; all three must be present when decoding.
 */
package jp.co.dorneren.fodviewer.tv.model.program

import kotlinx.serialization.Serializable

@Serializable
data class Notice(
    val normal: MessageData,
    val important: MessageData,
    val appeal: MessageData
)
