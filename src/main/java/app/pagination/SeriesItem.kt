/*
 * Immutable data for one series entry, filling ContentItem's display fields with defaults of false
 * or null so callers set only what applies. programId and isFree carry no override, so they belong
 * to this class alone.
 */
package app.pagination

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId

data class SeriesItem(
    val programId: ProgramId,
    override val title: String,
    override val description: String? = null,
    override val duration: String? = null,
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
    override val isAddEpisode: Boolean = false
) : ContentItem
