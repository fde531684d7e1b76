/*
 * Carries a see-more cell's destination as a CellItems, with an optional recommendation type,
 * program id and title, each of which defaults to null.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationType

class SeeMoreItem(
    val target: SeeMoreTarget,
    val recommendType: RecommendationType? = null,
    val recommendProgramId: ProgramId? = null,
    val recommendTitle: String? = null
) : CellItems() {
}
