/*
 * Handles a my-list refresh event by refetching shelf items. When the result is zero or below
 * while the my-list row has focus, it plays the featured frame instead. Otherwise it stores the
 * first item index as the last focused position and scrolls the my-list shelf to the event's
 * program.
 */
package app.base

import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.ShelfRowEvent
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfType

internal class RefreshMyListShelf(
    private val fragment: HomeTopFragment,
    private val event: Event,
) {
    suspend operator fun invoke() {
        val result = fragment.viewModel.fetchShelfItems()
        if (result <= 0 && fragment.rowFragment.myListFocused) {
            fragment.playFeaturedFrame()
        } else {
            val index = fragment.findFirstItemIndex()
            fragment.lastFocusedPosition = index
            // The cast throws unless the event is a RefreshMyListShelfEvent. A null program id
            // skips scrolling, but the focus position is already updated.
            val programId = (event as ShelfRowEvent.RefreshMyListShelfEvent).programId
            if (programId != null) {
                fragment.rowFragment.scrollToProgram(programId, ShelfType.MY_LIST)
            }
        }
    }
}
