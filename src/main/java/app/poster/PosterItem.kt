/*
 * Holds one poster. Its url and rental flag can change after it is built.
 */
package app.poster

import android.net.Uri

data class PosterItem(
    val posterId: String,
    val linkType: LinkType?,
    val linkId: String,
    var url: Uri? = null,
    var isRentalLineup: Boolean = false
)
