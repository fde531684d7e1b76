/*
 * Immutable display data for one cell tied to both a program and one episode, where only imageUrl,
 * programId, episodeId and progress must be given.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId

data class HistoryCellItem(
    override val title: String? = null,
    override val imageUrl: Uri,
    override val programId: ProgramId,
    override val isVisibleTitle: Boolean = false,
    val episodeId: EpisodeId,
    val progress: Int,
    override val rentalLimit: String? = null,
    override val isNewArrival: Boolean = false,
) : ProgramBasedCellItem()
