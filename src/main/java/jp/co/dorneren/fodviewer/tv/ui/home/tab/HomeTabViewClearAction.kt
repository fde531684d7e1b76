package jp.co.dorneren.fodviewer.tv.ui.home.tab

import jp.co.dorneren.fodviewer.tv.FodApplication
import views.awaitAttached

suspend fun HomeTabViewClearAction() {
    if (FodApplication.AppState.overlayView != null) {
        // Cleared only after awaitAttached returns; nothing happens without an overlay.
        FodApplication.AppState.overlayView!!.awaitAttached()

        FodApplication.AppState.overlayView = null
    }
}
