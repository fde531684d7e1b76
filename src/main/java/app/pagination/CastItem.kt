/*
 * Holds one cast entry as a ContentItem so it can share lists with other content. Beyond the
 * interface fields, it carries a CastId, an optional related ProgramItem and an isFree flag. Most
 * display fields default to empty or false.
 */
package app.pagination

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem

/**
 * title and imageUrl have no defaults, so every instance must supply them along with castId.
 */
data class CastItem(
    val castId: CastId,
    val relatedProgram: ProgramItem? = null,
    override val title: String,
    override val description: String? = "",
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
