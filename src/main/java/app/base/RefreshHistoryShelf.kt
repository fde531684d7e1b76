/*
 * Handles a history refresh event by scrolling the row fragment's history shelf to the event's
 * program. The event must be a RefreshHistoryShelfEvent or the cast throws. A null program id does
 * nothing.
 */
package app.base

import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.ShelfRowEvent
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfType

internal class RefreshHistoryShelf(
    private val event: Event,
    private val fragment: HomeTopFragment,
) {
    suspend operator fun invoke() {
        val id = (event as ShelfRowEvent.RefreshHistoryShelfEvent).programId
        if (id != null) {
            fragment.rowFragment.scrollToProgram(id, ShelfType.HISTORY)
        }
    }
}
