/*
 * Passes a tab navigation event's target, search keyword and focus flag on to the fragment's
 * selectTab.
 */
package jp.co.dorneren.fodviewer.tv.ui.home.tab

import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.HomeTabEvent

internal class NavigateTabEventHandler(
    private val fragment: HomeTabFragment,
    private val event: Event,
) {
    suspend operator fun invoke() {
        // Callers must pass a NavigateTabEvent; any other Event makes this cast throw
        // ClassCastException.
        val navigateEvent = event as HomeTabEvent.NavigateTabEvent
        fragment.selectTab(
            tab = navigateEvent.target,
            searchKeyword = navigateEvent.searchKeyword,
            isFocusMove = navigateEvent.isFocusMove,
        )
    }
}
