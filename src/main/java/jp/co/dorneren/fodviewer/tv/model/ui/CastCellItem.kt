/*
 * A cast member's shelf cell; recommendation IDs start null and are filled by returning a copy,
 * leaving the original unchanged.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.cast.CastId

data class CastCellItem(
    val name: String,
    val imageUrl: Uri,
    val castId: CastId,
    val specId: String? = null,
    val reqId: String? = null,
) : CellItems() {
    fun updateRecommendationReference(
        specId: String,
        reqId: String
    ): CastCellItem {
        return copy(specId = specId, reqId = reqId)
    }
}
