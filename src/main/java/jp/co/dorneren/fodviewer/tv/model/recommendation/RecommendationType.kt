/*
 * Names each kind of recommendation request by its spec ID and, for the ten history kinds, by a
 * zero-based slot index. The companion maps shelf IDs onto these kinds and decides whether a kind
 * shows a title.
 */
package jp.co.dorneren.fodviewer.tv.model.recommendation

import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfId

/**
 * index is the zero-based history slot, so HISTORY_n has n - 1. Every other kind keeps INVALID_ID.
 */
enum class RecommendationType(
    val specId: String,
    val index: Int = INVALID_ID
){
    PERSONAL("ap111"),
    HISTORY_1_FILTER_NONE("ap112", 0),
    HISTORY_2_FILTER_NONE("ap113", 1),
    HISTORY_3_FILTER_NONE("ap114", 2),
    HISTORY_4_FILTER_NONE("ap115", 3),
    HISTORY_5_FILTER_NONE("ap116", 4),
    HISTORY_6_FILTER_NONE("ap117", 5),
    HISTORY_7_FILTER_NONE("ap118", 6),
    HISTORY_8_FILTER_NONE("ap119", 7),
    HISTORY_9_FILTER_NONE("ap120", 8),
    HISTORY_10_FILTER_NONE("ap121", 9),
    DETAIL("ap311"),
    POST_PLAYBACK("ap511"),
    USER_GENRE("ap711"),
    SCHEME_USER("ap811"),
    SCHEME_PROGRAM("ap812"),
    SCHEME_GENRE("ap813"),
    CAST_RECOMMEND("ca111");

    companion object {
        const val INVALID_ID = -1

        /**
         * Shelf raw IDs 1 to 10 pick HISTORY_1 to HISTORY_10; for example, 3 gives
         * HISTORY_3_FILTER_NONE with index 2. 0 and any other number fall back to PERSONAL.
         */
        fun fromShelfId(id: ShelfId): RecommendationType {
            val resultRecommendationType: RecommendationType = when (id.rawId.toInt()) {
                0 -> PERSONAL
                1 -> HISTORY_1_FILTER_NONE
                2 -> HISTORY_2_FILTER_NONE
                3 -> HISTORY_3_FILTER_NONE
                4 -> HISTORY_4_FILTER_NONE
                5 -> HISTORY_5_FILTER_NONE
                6 -> HISTORY_6_FILTER_NONE
                7 -> HISTORY_7_FILTER_NONE
                8 -> HISTORY_8_FILTER_NONE
                9 -> HISTORY_9_FILTER_NONE
                10 -> HISTORY_10_FILTER_NONE
                else -> PERSONAL
            }
            return resultRecommendationType
        }

        /**
         * False only for PERSONAL, DETAIL, SCHEME_USER and SCHEME_GENRE. Every history kind and
         * all remaining kinds return true.
         */
        fun isDisplayTitle(recommendationType: RecommendationType): Boolean =
            recommendationType != PERSONAL && recommendationType != DETAIL && recommendationType != SCHEME_USER && recommendationType != SCHEME_GENRE
    }
}
