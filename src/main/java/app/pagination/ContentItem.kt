package app.pagination

import android.net.Uri

/** One entry of the series detail list: an episode, series, pack, special or cast. */
interface ContentItem {
    val title: String
    val description: String?
    val imageUrl: Uri
    val isExclusive: Boolean
    val isFreeIcon: Boolean
    val isR15: Boolean
    val isRental: Boolean
    val isRented: Boolean
    val isTeaser: Boolean
    val coin: String?
    val hasPlayButton: Boolean
    val isAddEpisode: Boolean
    val duration: String?
    val isPG12: Boolean
    val isNewLineup: Boolean

    /** Text under the title in the list row: the item's description. */
    val subtitle: String? get() = description

    fun hasDuration(): Boolean = !duration.isNullOrEmpty()

    fun hasNew(): Boolean = isNewLineup

    /** The rating badge: PG12. */
    fun hasBadge(): Boolean = isPG12

    /** No list item carries a favourite flag. */
    fun isFavorite(): Boolean = false

    fun isSubtitleEnabled(): Boolean = !subtitle.isNullOrEmpty()

    fun isSubtitleHidden(): Boolean = false
}
