/*
 * Opens the recommendation carried by a shelf selection event through the view model, using the
 * fragment's context. The event must be a ShelfItemSelectedEvent holding a RecommendationCellItem
 * or a cast throws. requireContext also throws when the fragment is detached.
 */
package app.base

import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.ShelfRowEvent
import jp.co.dorneren.fodviewer.tv.model.ui.RecommendationCellItem

internal class ShelfItemSelectedHandler(
    private val fragment: HomeTopFragment,
    private val event: Event,
) {
    suspend operator fun invoke() {
        val viewModel = fragment.viewModel
        val item = (event as ShelfRowEvent.ShelfItemSelectedEvent).item as RecommendationCellItem
        viewModel.openRecommendation(item, fragment.requireContext())
    }
}
