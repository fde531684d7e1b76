/*
 * Category list events: focus and select carry the list index with its ProgramItem, and SelectSort
 * carries the chosen sort string. The remaining singletons signal reload, an empty list, sort
 * focus or kids return.
 */
package jp.co.dorneren.fodviewer.tv.model.event

import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem

sealed class CategoryListEvent : Event() {

    class FocusEvent(
        val index: Int,
        val programItem: ProgramItem
    ) : CategoryListEvent()

    class SelectEvent(
        val index: Int,
        val programItem: ProgramItem
    ) : CategoryListEvent()

    object NoItemsError : CategoryListEvent()

    object ListReload : CategoryListEvent()
    /**
     * isShow says whether the title should be visible.
     */
    class TitleEvent(
        val isShow: Boolean
    ) : CategoryListEvent()

    class SelectSort(
        val categorySort: String
    ) : CategoryListEvent()

    object FocusSort : CategoryListEvent()

    object KidsReturn : CategoryListEvent()

}
