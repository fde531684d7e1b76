/*
 * Mutable holder for one recommended program, built by
 * RecommendationItem.toSeriesRecommendationCellItem, which passes its reqId in as sessionId.
 */
package jp.co.dorneren.fodviewer.tv.model.recommendation

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId

data class RecommendItem(
    var programId: ProgramId,
    var title: String,
    var imageUrl: Uri,
    var isRental: Boolean,
    var isPpv: Boolean,
    var sessionId: String
)
