/*
 * Defines the sealed base for shelf cells and three extensions that cap a list at limit items and
 * append one SeeMoreItem. A list shorter than limit is returned as is. With the default 30, a
 * 45-item list becomes 30 items plus a SeeMoreItem, and a list of exactly 30 also gains one.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationType

/**
 * 番組、エピソードの1マスを表すモデル
 */
sealed class CellItems

fun List<RecommendationCellItem>.appendRecommendSeeMore(
    target: SeeMoreTarget,
    limit: Int = 30,
    type: RecommendationType? = null,
    id: ProgramId? = null,
    fodContentId: String? = null,
): List<CellItems> {
    // Unlike the other two, this variant also passes type, id and fodContentId (as the title) to
    // the see-more cell.
    return if (size >= limit) {
        take(limit) + SeeMoreItem(
            target,
            recommendType = type,
            recommendProgramId = id,
            recommendTitle = fodContentId,
        )
    } else {
        this
    }
}

fun List<CellItems>.appendSeeMore(
    target: SeeMoreTarget,
    limit: Int = 30,
): List<CellItems> {
    return if (size >= limit) {
        take(limit) + SeeMoreItem(target)
    } else {
        this
    }
}

fun List<ProgramCellItem>.appendGenreRecommendSeeMore(
    target: SeeMoreTarget,
    limit: Int = 30,
): List<CellItems> {
    return if (size >= limit) {
        take(limit) + SeeMoreItem(target)
    } else {
        this
    }
}
