/*
 * A data class for one program tile: title, image, program ID and display flags. Most fields have
 * defaults, and isNewLineup and isAddEpisode can be changed later, which also changes equals and
 * hashCode.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId

data class ProgramCellItem(
    override val title: String?,
    override val imageUrl: Uri,
    override val programId: ProgramId,
    override val isVisibleTitle: Boolean = true,
    val episodeId: EpisodeId? = null,
    val isRental: Boolean = false,
    val isPpv: Boolean = false,
    override val rentalLimit: String? = null,
    override val isNewArrival: Boolean = false,
    var isNewLineup: Boolean = false,
    var isAddEpisode: Boolean = false,
) : ProgramBasedCellItem()
