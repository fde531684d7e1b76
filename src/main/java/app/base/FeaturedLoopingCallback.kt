/*
 * Adapts a two-argument page-change callback into work on the fragment's lifecycle scope, which
 * runs the featured looping update for the new index.
 */
package app.base

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class FeaturedLoopingCallback(
    private val fragment: HomeTopFragment,
) : (Int, Float) -> Unit {
    override fun invoke(index: Int, offset: Float) {
        onPageChanged(index, offset)
    }

    /**
     * The offset argument is ignored, and each call launches a new coroutine without cancelling
     * earlier ones.
     */
    fun onPageChanged(index: Int, offset: Float) {
        val scope = fragment.lifecycleScope
        scope.launch {
            FeaturedLoopingCoroutine(fragment, index).invoke()
        }
    }
}
