/*
 * Maps each serialized shelf type string, via its @SerialName, to one constant that carries seven
 * fixed booleans. These booleans tell the UI which badges, labels, icons and See All link to show
 * for that shelf. The flags are constructor values, so they cannot change at runtime. For example,
 * "rental" decodes to RENTAL, whose showCoin and showSeeAll are true and the rest false. Every
 * constant passes all seven flags, so the false defaults never apply here. With default Json
 * settings, a type string not listed in this enum makes decoding fail.
 */
package jp.co.dorneren.fodviewer.tv.model.shelf

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 棚のタイプを表す列挙型。
 * UIの表示用フラグ（バッジなど）もこの型に基づいて決定されます。
 */
@Serializable
enum class ShelfType(
    val showGoodBadge: Boolean = false,
    val showLabelFree: Boolean = false,
    val showLabelNew: Boolean = false,
    val showCoin: Boolean = false,
    val showSeeAll: Boolean = false,
    val showItemTitle: Boolean = false,
    val showLiveIcon: Boolean = false,
) {
    // --- 棚タイプと表示フラグ ---

    // New Arrival: Labelのみ表示。SeeAll表示あり
    @SerialName("new_arrival")
    NEW_ARRIVAL(
        showGoodBadge = false,
        showLabelFree = false,
        showLabelNew = true,
        showCoin = false,
        showSeeAll = true,
        showItemTitle = false,
        showLiveIcon = false,
    ),

    // New Arrival Lineup: UIフラグはNEW_ARRIVALと同一
    @SerialName("new_arrival_lineup")
    NEW_LINEUP(
        showGoodBadge = false,
        showLabelFree = false,
        showLabelNew = true,
        showCoin = false,
        showSeeAll = true,
        showItemTitle = false,
        showLiveIcon = false,
    ),

    // Missed Transmissions: タイトル表示。SeeAll表示あり
    @SerialName("minogashi")
    MISSED_TRANSMISSIONS(
        showGoodBadge = false,
        showLabelFree = false,
        showLabelNew = false,
        showCoin = false,
        showSeeAll = true,
        showItemTitle = true,
        showLiveIcon = false,
    ),

    // Curated (Like): Good badge表示。SeeAll表示あり
    @SerialName("like")
    CURATED(
        showGoodBadge = true,
        showLabelFree = false,
        showLabelNew = false,
        showCoin = false,
        showSeeAll = true,
        showItemTitle = false,
        showLiveIcon = false,
    ),

    // Special: すべての表示フラグが false
    @SerialName("special_tv")
    SPECIAL(
        showGoodBadge = false,
        showLabelFree = false,
        showLabelNew = false,
        showCoin = false,
        showSeeAll = false,
        showItemTitle = false,
        showLiveIcon = false
    ),

    // Casts: タイトル表示。SeeAll表示なし
    @SerialName("person")
    CAST(
        showGoodBadge = false,
        showLabelFree = false,
        showLabelNew = false,
        showCoin = false,
        showSeeAll = false,
        showItemTitle = true,
        showLiveIcon = false
    ),

    // Trailer: タイトル表示。SeeAll表示なし
    @SerialName("trailer")
    TRAILER(
        showGoodBadge = false,
        showLabelFree = false,
        showLabelNew = false,
        showCoin = false,
        showSeeAll = false,
        showItemTitle = true,
        showLiveIcon = false
    ),

    // Live Program: タイトル表示。SeeAll表示なし
    @SerialName("live")
    LIVE(
        showGoodBadge = false,
        showLabelFree = false,
        showLabelNew = false,
        showCoin = false,
        showSeeAll = false,
        showItemTitle = true,
        showLiveIcon = false
    ),

    // Ranking: SeeAll表示のみ
    @SerialName("ranking")
    RANKING(
        showGoodBadge = false,
        showLabelFree = false,
        showLabelNew = false,
        showCoin = false,
        showSeeAll = true,
        showItemTitle = false,
        showLiveIcon = false
    ),

    // Category: SeeAll表示のみ
    @SerialName("category")
    CATEGORY(
        showGoodBadge = false,
        showLabelFree = false,
        showLabelNew = false,
        showCoin = false,
        showSeeAll = true,
        showItemTitle = false,
        showLiveIcon = false
    ),

    // History: SeeAll表示のみ
    @SerialName("resume")
    HISTORY(
        showGoodBadge = false,
        showLabelFree = false,
        showLabelNew = false,
        showCoin = false,
        showSeeAll = true,
        showItemTitle = false,
        showLiveIcon = false
    ),

    // Rental: Coin表示。SeeAll表示あり。ラベルはなし。
    @SerialName("rental")
    RENTAL(
        showGoodBadge = false,
        showLabelFree = false,
        showLabelNew = false,
        showCoin = true,
        showSeeAll = true,
        showItemTitle = false,
        showLiveIcon = false
    ),

    // Recommendation: すべての表示フラグが false
    @SerialName("recommend")
    RECOMMENDATION(
        showGoodBadge = false,
        showLabelFree = false,
        showLabelNew = false,
        showCoin = false,
        showSeeAll = false,
        showItemTitle = false,
        showLiveIcon = false
    ),

    // Genre: すべての表示フラグが false
    @SerialName("genre")
    GENRE(false, false, false, false, false, false, false),

    // Poster: すべての表示フラグが false
    @SerialName("poster")
    POSTER(false, false, false, false, false, false, false),

    // Special L/M/S: すべての表示フラグが false
    @SerialName("special_l")
    SPECIAL_L(false, false, false, false, false, false, false),
    /**
     * These positional entries bind flags by order alone, matching the parameter list:
     * showGoodBadge, showLabelFree, showLabelNew, showCoin, showSeeAll, showItemTitle,
     * showLiveIcon. To turn on See All for this type, for instance, the fifth argument must become
     * true. Reordering or inserting a constructor parameter silently shifts what every positional
     * entry means, while the named entries above keep their meaning.
     */
    @SerialName("special_m")
    SPECIAL_M(false, false, false, false, false, false, false),
    /**
     * special_s is the third size variant. Like SPECIAL_L and SPECIAL_M, its seven false arguments
     * give the same flags as SPECIAL, yet it stays a distinct constant, so the sizes can still be
     * told apart by type. Removing it would make the value special_s fail to decode.
     */
    @SerialName("special_s")
    SPECIAL_S(false, false, false, false, false, false, false),

    // Rental Lineup: すべての表示フラグが false
    @SerialName("rental_lineup")
    RENTAL_LINEUP(false, false, false, false, false, false, false),

    // MyList: SeeAll表示のみ
    @SerialName("mylist")
    MY_LIST(
        showGoodBadge = false,
        showLabelFree = false,
        showLabelNew = false,
        showCoin = false,
        showSeeAll = true,
        showItemTitle = false,
        showLiveIcon = false,
    ),

    // Cast Recommendation: タイトル表示。SeeAll表示なし
    @SerialName("cast_recommend")
    CAST_RECOMMENDATION(
        showGoodBadge = false,
        showLabelFree = false,
        showLabelNew = false,
        showCoin = false,
        showSeeAll = false,
        showItemTitle = true,
        showLiveIcon = false
    ),

    // Coming Soon: SeeAll表示のみ
    @SerialName("calendar")
    COMING_SOON(
        showGoodBadge = false,
        showLabelFree = false,
        showLabelNew = false,
        showCoin = false,
        showSeeAll = true,
        showItemTitle = false,
        showLiveIcon = false
    ),
}
