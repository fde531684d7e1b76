/*
 * Appends shelf rows one at a time until the view model reports no next item, then clears the
 * fragment's remainder job reference. It pauses 100 ms before the first fetch and after each one.
 */
package app.base

import kotlinx.coroutines.delay

internal class ShelfItemPollingLoop(
    private val fragment: HomeTopFragment,
) {
    suspend operator fun invoke() {
        delay(100L)
        do {
            // A null item is skipped, but looping still continues while hasNextShelfItem is true.
            val shelfItem = fragment.viewModel.nextShelfItem()
            if (shelfItem != null) {
                val rowFragment = fragment.rowFragment
                val rentalRepository = fragment.viewModel.rentalRepository
                rowFragment.appendShelfRow(shelfItem, rentalRepository)
            }
            delay(100L)
            val hasNext = fragment.viewModel.hasNextShelfItem
        } while (hasNext)
        // Reached only on normal completion; cancellation during a delay throws past this line.
        fragment.remainderJob = null
    }
}
