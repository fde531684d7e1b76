/*
 * Holds the data for one live program cell: title, image and video URIs, program and optional
 * episode IDs, a fixed isLiveNow flag, an observable and replaceable isLiveShow value, and
 * rental-limit and new-arrival badge data.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId

data class LiveCellItem(
    override val title: String?,
    override val imageUrl: Uri,
    val videoUrl: Uri,
    override val programId: ProgramId,
    override val isVisibleTitle: Boolean = true,
    val episodeId: EpisodeId? = null,
    val isLiveNow: Boolean = false,
    var isLiveShow: MutableLiveData<Boolean> = MutableLiveData(),
    override val rentalLimit: String? = null,
    override val isNewArrival: Boolean = false
) : ProgramBasedCellItem()
