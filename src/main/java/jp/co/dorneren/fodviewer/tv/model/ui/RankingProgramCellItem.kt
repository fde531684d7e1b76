/*
 * Holds one ranking cell's title, image, program, optional episode and badge flags, plus a rank
 * number.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId

data class RankingProgramCellItem(
    val title: String?,
    val imageUrl: Uri,
    val programId: ProgramId,
    val isVisibleTitle: Boolean = true,
    val episodeId: EpisodeId? = null,
    val isRental: Boolean = false,
    val isPpv: Boolean = false,
    val rentalLimit: String? = null,
    val isNewArrival: Boolean = false,
    val isNewLineup: Boolean = false,
    val isAddEpisode: Boolean = false,
    var rankNo: Int = 0,
) : CellItems()
