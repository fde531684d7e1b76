/*
 * Describes a special feature as a ContentItem keyed by its SpecialId; as a data class it compares
 * and copies by every constructor property.
 */
package app.pagination

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.special.SpecialId

/**
 * Unlike PackItem, description has no default and may be null, so callers must pass it explicitly
 * along with specialId, title and imageUrl.
 */
data class SpecialItem(
    val specialId: SpecialId,
    override val title: String,
    override val description: String?,
    override val duration: String = "",
    override val imageUrl: Uri,
    override val isExclusive: Boolean = false,
    val isFree: Boolean = false,
    override val isFreeIcon: Boolean = false,
    override val isPG12: Boolean = false,
    override val isR15: Boolean = false,
    override val isRental: Boolean = false,
    override val isRented: Boolean = false,
    override val isTeaser: Boolean = false,
    override val coin: String? = null,
    override val hasPlayButton: Boolean = false,
    override val isNewLineup: Boolean = false,
    override val isAddEpisode: Boolean = false,
) : ContentItem
