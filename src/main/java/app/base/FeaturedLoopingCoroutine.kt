/*
 * Reacts to a featured page becoming current. It marks only that page as selected in the
 * fragment's shelf flags and refreshes the page binder. After a short pause, it has the playback
 * controller select the page, then starts a timer for image pages or cancels it for movie pages.
 * The video frame's recycler view is made visible on every path that completes.
 */
package app.base

import android.view.View
import jp.co.dorneren.fodviewer.tv.model.program.LoopingPageType
import kotlinx.coroutines.delay

internal class FeaturedLoopingCoroutine(
    private val fragment: HomeTopFragment,
    private val index: Int,
) {
    suspend operator fun invoke() {
        // Negative indexes clamp to 0, so -1 becomes 0. The raw index is still used in the
        // controller comparison below.
        val safeIndex = if (index < 0) 0 else index
        fragment.currentIndex = safeIndex
        val shelfItems = fragment.shelfItems
        // Only the current page stays marked as selected
        shelfItems.replaceAll { false }
        val currentIndex = fragment.currentIndex
        // currentIndex must be below shelfItems.size, or this assignment throws.
        shelfItems[currentIndex] = true
        fragment.pageBinder.setItems(shelfItems)
        fragment.pageBinder.notifyDataSetChanged()
        // Suspends 80 ms after the binder refresh before consulting the controller.
        delay(80L)
        val controller = fragment.playbackController
        // A pending reset forces the page to be reselected. Otherwise, when the controller already
        // sits on this index, only visibility is restored and selection is skipped.
        var shouldStart = controller != null && controller.isResetPending()
        if (!shouldStart) {
            val controller2 = fragment.playbackController
            shouldStart = controller2 != null && controller2.getCurrentIndex() == index
            if (shouldStart) {
                fragment.videoFrameBinding.recyclerView.visibility = View.VISIBLE
                return
            }
        }
        val controller3 = fragment.playbackController
        val type = controller3?.selectPage(fragment.currentIndex)
        when (type) {
            LoopingPageType.Image -> {
                val controller4 = fragment.playbackController
                if (controller4 != null) controller4.startTimer()
            }
            LoopingPageType.Movie -> {
                val controller5 = fragment.playbackController
                if (controller5 != null) controller5.cancelTimer()
                // Movie pages wait a further 50 ms before the view is shown.
                delay(50L)
            }
            else -> {}
        }
        fragment.videoFrameBinding.recyclerView.visibility = View.VISIBLE
    }
}
