/*
 * Holds one episode's display data behind the ContentItem contract, along with the program and
 * episode ids and the purchase fields that ContentItem does not declare, so code that needs those
 * must use this concrete type.
 */
package app.pagination

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.episode.PpvStatus
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId

/**
 * Only the six flags with defaults may be omitted; isFree, isFreeIcon, isRental, isRented, coin
 * and hasPlayButton must always be passed, and isFree is kept apart from the interface's
 * isFreeIcon.
 */
data class EpisodeItem(
    val programId: ProgramId,
    val episodeId: EpisodeId,
    override val title: String,
    override val description: String?,
    override val duration: String,
    override val imageUrl: Uri,
    override val isExclusive: Boolean = false,
    val isFree: Boolean,
    override val isFreeIcon: Boolean,
    override val isPG12: Boolean = false,
    override val isR15: Boolean = false,
    override val isRental: Boolean,
    override val isRented: Boolean,
    override val isTeaser: Boolean = false,
    override val coin: String?,
    override val hasPlayButton: Boolean,
    override val isNewLineup: Boolean = false,
    override val isAddEpisode: Boolean = false,
    val ppvStatus: PpvStatus,
    val isPurchasable: Boolean,
    val isSubAvailable: Boolean,
    val isDubAvailable: Boolean,
) : ContentItem
