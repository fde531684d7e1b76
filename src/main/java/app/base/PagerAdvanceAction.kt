/*
 * Timer callback that advances the featured pager by one page unless the controller reports the
 * loop ended. In that case it only clears the ended flag, so a later call can advance. Before
 * moving, it cancels the running timer and records the current page in the fragment. A null
 * controller does nothing.
 */
package app.base

internal class PagerAdvanceAction(
    private val fragment: HomeTopFragment,
    private val pages: List<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val controller = fragment.playbackController
        if (controller != null && !controller.isEnded()) {
            val controller2 = fragment.playbackController
            if (controller2 != null) {
                controller2.cancelTimer()
            }
            val binding = fragment.videoFrameBinding
            val featuredPager = binding.viewPager
            val size = pages.size
            val currentItem = featuredPager.currentItem
            // A current item past the page list falls back to 0. For example, 5 pages with
            // currentItem 7 gives 0.
            val index = if (size > currentItem) currentItem else 0
            fragment.currentIndex = index
            val pager = fragment.videoFrameBinding.viewPager
            // Reads currentItem again rather than the clamped index, so the move starts from the
            // pager's actual position.
            pager.setCurrentItem(pager.currentItem + 1)
        } else {
            val controller3 = fragment.playbackController
            if (controller3 != null) {
                controller3.setEnded(false)
            }
        }
    }
}
