/*
 * Decodes a history listing: the "histories" array becomes a list of HistoryItem entries.
 */
package jp.co.dorneren.fodviewer.tv.model.history

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetHistoryResponse(
    @SerialName("histories")
    val histories: List<HistoryItem>,
)
