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
}
