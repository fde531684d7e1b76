/*
 * Computes how far a container scrolls to bring an item into view, animated by a 125 ms eased
 * tween, or no scroll at all when disabled.
 */
package scroll.fling

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec
import kotlin.math.abs

@OptIn(ExperimentalFoundationApi::class)
data class DecayFlingBehavior(val params: FlingParams, val enabled: Boolean) : BringIntoViewSpec {
    override val scrollAnimationSpec: AnimationSpec<Float> = tween(
        durationMillis = 125,
        delayMillis = 0,
        easing = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1f)
    )

    override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
        if (!enabled) {
            return 0.0f
        }

        // Reduces to abs(size), since offset cancels out.
        val abs1 = abs(size + offset - offset)
        // Example: with ratio 0.3, bias 0, a 1000 container and a 200 item at offset 500, target
        // is 300 and the result is 200, which leaves the item's start at 30% of the container.
        val target = params.ratio * containerSize - params.bias * abs1
        // An item that fits must not run past the container's end.
        return offset - (if (abs1 <= containerSize && containerSize - target < abs1) containerSize - abs1 else target)
    }
}
