/*
 * Events for the my-list tab screen: tab selection, reload, focus, cell selection, errors and
 * going back.
 */
package jp.co.dorneren.fodviewer.tv.model.event

import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.ui.mylist.MyListErrorType
import jp.co.dorneren.fodviewer.tv.ui.mylist.MyListType

/**
 * Both default to null, so subtypes that pass nothing carry neither.
 */
sealed class MyListTabEvent(
  val item: MyListType? = null,
  val cellitem: CellItems? = null
) : Event() {

  object TabEvent : MyListTabEvent()

  /**
   * A class rather than an object, so each instance is distinct.
   */
  class SelectMyListHolderInit : MyListTabEvent()

  /**
   * @param isReload     再ロードの場合は`true`, 通常タブ選択は`false`とする
   */
  class SelectMyListTab(
    item: MyListType,
    val isReload: Boolean = false
  ) : MyListTabEvent(item)

  class SelectedMyListTab(
    item: MyListType,
    val selected: Boolean
  ) : MyListTabEvent(item)

  /**
   * The only subtype that sets cellitem.
   */
  class MyListCellSelect(item: MyListType, cellitem: CellItems) :
    MyListTabEvent(item, cellitem)

  /**
   * Holds both the screen's error kind and the underlying AppError.
   */
  class MyListErrorEvent(item: MyListType, val err: MyListErrorType, val appError: AppError) :
    MyListTabEvent(item)

  class SelectMyListTabFocus(item: MyListType) : MyListTabEvent(item)

  class BackHomeTab : MyListTabEvent()

  class BackMyListTab(item: MyListType) : MyListTabEvent(item)

  object MyListRentalReloadFocus : MyListTabEvent()
}
