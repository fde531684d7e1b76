/*
 * Names the screen area an analytics event came from, as a map of event parameters. Each subtype
 * carries a fixed or caller-given area_name string. Category, SpecialSection and Recommendation
 * override values to add an area_name_id entry on top of the base map. The companion maps a
 * ShelfItem's shelf type to one of these, so a caller turns a shelf into parameters with
 * fromShelfItem(item).values.
 */
package jp.co.dorneren.fodviewer.tv.model.analytics

import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationType
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfType

sealed class AnalyticsAreaName(val value: String) {
    /**
     * Base map holding only the area_name key; subclasses extend it with +, so area_name is kept
     * in every result.
     */
    open val values get() = mapOf("area_name" to value)
    object Poster : AnalyticsAreaName("ポスター")
    object Live : AnalyticsAreaName("LIVE")
    object Ranking : AnalyticsAreaName("ランキング")
    object Cast : AnalyticsAreaName("話題の人")
    object Trailer : AnalyticsAreaName("注目作品")
    object Special : AnalyticsAreaName("特集")
    object Curated : AnalyticsAreaName("支持された作品")
    object NewArrival : AnalyticsAreaName("新着エピソード")
    object MissedTransmissions : AnalyticsAreaName("見逃し無料")
    /**
     * Uses the shelf's own title as the area name instead of a fixed label.
     */
    class NewLineup(title: String) : AnalyticsAreaName(title)
    object Continuation : AnalyticsAreaName("続きを見る")
    object Genre : AnalyticsAreaName("ジャンル")
    class ProgramDetailTab(tabName: String) : AnalyticsAreaName(tabName)
    object PlayNext : AnalyticsAreaName("次のエピソード")
    object PostPlayRecommend : AnalyticsAreaName("レコメンド")
    object ProgramList : AnalyticsAreaName("作品一覧")
    object Rental : AnalyticsAreaName("レンタル")
    object MyList : AnalyticsAreaName("マイリスト")
    object SearchResult : AnalyticsAreaName("検索結果")
    object ComingSoon : AnalyticsAreaName("もうすぐ配信開始")
    object CastRecommendation : AnalyticsAreaName("あなたにピッタリ")

    /**
     * @property categoryIdParam カテゴリーのraw idを area_name_id として送る
     */
    class Category(
        categoryId: CategoryId,
        categoryName: String
    ) :
        AnalyticsAreaName(categoryName) {
        // Built once at construction, so values yields area_name with the category name and
        // area_name_id with the raw id.
        private val categoryIdParam = mapOf("area_name_id" to categoryId.rawId)

        override val values: Map<String, String>
            get() = super.values + categoryIdParam
    }

    /**
     * @property idParam sectionId を area_name_id として送る
     */
    class SpecialSection(sectionId: String, sectionName: String) :
        AnalyticsAreaName(sectionName) {
        private val idParam = mapOf("area_name_id" to sectionId)

        override val values: Map<String, String>
            get() = super.values + idParam

    }

    /**
     * @property typeParam あったりなかったりする
     */
    class Recommendation(
        type: RecommendationType? = null
    ) :
        AnalyticsAreaName("レコメンド") {
        /**
         * When type is null the extra map is empty and values holds only area_name; otherwise
         * area_name_id carries the type's specId.
         */
        private val typeParam = type?.let { mapOf("area_name_id" to it.specId) } ?: mapOf()
        override val values: Map<String, String>
            get() = super.values + typeParam
    }

    companion object {
        /**
         * useCategory only affects GENRE shelves: true sends them as Category with their shelf id
         * and title, false as the fixed Genre name. Shelf types not listed here fall back to
         * Poster.
         */
        fun fromShelfItem(shelfItem: ShelfItem, useCategory: Boolean = false): AnalyticsAreaName =
            when (shelfItem.shelfType) {
                ShelfType.NEW_ARRIVAL -> NewArrival
                ShelfType.NEW_LINEUP -> NewLineup(shelfItem.title)
                ShelfType.MISSED_TRANSMISSIONS -> MissedTransmissions
                ShelfType.CURATED -> Curated
                ShelfType.SPECIAL -> Special
                ShelfType.CAST -> Cast
                ShelfType.TRAILER -> Trailer
                ShelfType.LIVE -> Live
                ShelfType.RANKING -> Ranking
                // The category id is derived from the shelf id, and the shelf title becomes the
                // area name.
                ShelfType.CATEGORY -> Category(
                    categoryId = CategoryId.fromShelfId(shelfItem.shelfId),
                    categoryName = shelfItem.title
                )

                ShelfType.HISTORY -> Continuation
                ShelfType.RENTAL -> Rental
                // The area name is always the fixed recommendation label; only the id part depends
                // on the shelf id.
                ShelfType.RECOMMENDATION -> Recommendation(
                    type = RecommendationType.fromShelfId(shelfItem.shelfId)
                )

                ShelfType.GENRE -> {
                    if (useCategory) Category(
                        categoryId = CategoryId.fromShelfId(shelfItem.shelfId),
                        categoryName = shelfItem.title
                    ) else Genre
                }

                ShelfType.MY_LIST -> MyList
                ShelfType.COMING_SOON -> ComingSoon
                ShelfType.CAST_RECOMMENDATION -> CastRecommendation
                else -> Poster
            }
    }
}
