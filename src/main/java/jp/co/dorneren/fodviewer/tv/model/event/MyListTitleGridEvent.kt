/*
 * Title grid events: an item was selected, or the grid finished initializing.
 */
package jp.co.dorneren.fodviewer.tv.model.event

import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem

sealed class MyListTitleGridEvent(val item: CellItems? = null) : Event() {
  /**
   * The safe cast stores null if the ProgramCellItem is not a CellItems.
   */
  class MyListTitleItemSelectedEvent(item: ProgramCellItem) : MyListTitleGridEvent(item as? CellItems)

  object MyListTitleInitializedEvent : MyListTitleGridEvent()
}
