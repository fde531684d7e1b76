/*
 * Immutable display data for one program cell: it supplies the properties that
 * ProgramBasedCellItem declares and adds its own flags and texts, with every field except title,
 * imageUrl and programId defaulted.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId

/**
 * Being a data class, equals and copy() cover every constructor property, including the defaulted
 * ones.
 */
data class ComingSoonProgramCellItem(
    override val title: String?,
    override val imageUrl: Uri,
    override val programId: ProgramId,
    override val isVisibleTitle: Boolean = false,
    val isRental: Boolean = false,
    val isPpv: Boolean = false,
    override val rentalLimit: String? = null,
    override val isNewArrival: Boolean = false,
    val formattedStartDate: String? = null,
    val isDisplayThumbnail: Boolean = true,
    val isUseLink: Boolean = true,
    val description: String? = null,
) : ProgramBasedCellItem()
