/*
 * Suspends on awaitFocus for the globally stored overlay view, then clears that reference so later
 * calls return at once. With no stored view it does nothing.
 */
package app.base

import focus.awaitFocus
import jp.co.dorneren.fodviewer.tv.FodApplication

internal class FocusedViewReset {
    suspend operator fun invoke() {
        val overlayView = FodApplication.AppState.overlayView
        if (overlayView != null) {
            overlayView.awaitFocus()
            FodApplication.AppState.overlayView = null
        }
    }
}
