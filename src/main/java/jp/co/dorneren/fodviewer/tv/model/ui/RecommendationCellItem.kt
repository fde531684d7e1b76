package jp.co.dorneren.fodviewer.tv.model.ui

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId

/**
 * @param isRental レンタル商品かどうか
 * @param isPpv PPV商品かどうか
 */
data class RecommendationCellItem(
    override val title: String?,
    override val imageUrl: Uri,
    override val programId: ProgramId,
    override val isVisibleTitle: Boolean = false,
    val isRental: Boolean,
    val isPpv: Boolean,
    val reqId: String,
    val shelfTitle: String? = null,
    override val rentalLimit: String? = null,
    override val isNewArrival: Boolean = false,
    val isNewLineup: Boolean = false,
    val isAddEpisode: Boolean = false,
) : ProgramBasedCellItem()
