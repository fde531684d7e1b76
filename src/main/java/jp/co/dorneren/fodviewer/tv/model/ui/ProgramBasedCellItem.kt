/*
 * A shelf cell for one program: its image, id, optional title and rental limit, and new-arrival
 * and title-visibility flags.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId

abstract class ProgramBasedCellItem : CellItems() {
  abstract val imageUrl: Uri

  abstract val title: String?

  abstract val programId: ProgramId

  abstract val rentalLimit: String?

  abstract val isNewArrival: Boolean

  abstract val isVisibleTitle: Boolean
}
