/*
 * Lists see-more destinations as a sealed hierarchy, so a when over it can be exhaustive. Most
 * subclasses are singletons; the ranking, genre and category targets carry data.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId

sealed class SeeMoreTarget {
    object NewLineup : SeeMoreTarget()
    object NewArrivals : SeeMoreTarget()
    object Recommend : SeeMoreTarget()
    object MyList : SeeMoreTarget()
    object CuratedPrograms : SeeMoreTarget()
    class RankingPrograms(val isRental: Boolean) : SeeMoreTarget()
    object MissedTransmissions : SeeMoreTarget()
    object History : SeeMoreTarget()
    object UserRental : SeeMoreTarget()
    object ComingSoon : SeeMoreTarget()
    class Genre(val id: GenreId) : SeeMoreTarget()
    /**
     * recommendedShelfId may be left null when no shelf id is given.
     */
    class Category(val id: CategoryId, val recommendedShelfId: String? = null) : SeeMoreTarget()
}
