package app.base

import util.ViewUtils
import jp.co.dorneren.fodviewer.tv.FodApplication

internal class FocusedViewReset {
    suspend operator fun invoke() {
        val overlayView = FodApplication.AppState.overlayView
        if (overlayView != null) {
            // The overlay reference is cleared only after its layout pass completes; with no
            // overlay nothing happens.
            ViewUtils.awaitLayout(overlayView)
            FodApplication.AppState.overlayView = null
        }
    }
}
