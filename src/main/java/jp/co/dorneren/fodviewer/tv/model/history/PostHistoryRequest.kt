/*
 * Serializable request body that carries a list of HistoryItem entries under the key "histories".
 */
package jp.co.dorneren.fodviewer.tv.model.history

import kotlinx.serialization.Serializable

@Serializable
data class PostHistoryRequest(
    val histories: List<HistoryItem>,
)
