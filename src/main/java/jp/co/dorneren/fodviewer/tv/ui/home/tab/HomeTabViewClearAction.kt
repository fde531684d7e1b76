package jp.co.dorneren.fodviewer.tv.ui.home.tab

import jp.co.dorneren.fodviewer.tv.FodApplication
import focus.awaitFocus

suspend fun HomeTabViewClearAction() {
    if (FodApplication.AppState.overlayView != null) {
        // Cleared only after awaitFocus returns; nothing happens without an overlay.
        FodApplication.AppState.overlayView!!.awaitFocus()

        FodApplication.AppState.overlayView = null
    }
}
