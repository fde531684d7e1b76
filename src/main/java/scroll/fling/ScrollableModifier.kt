/*
 * Appends scrollable gesture handling to an existing modifier chain. It passes through the state,
 * orientation, enabled flag and reverse flag, and attaches a DecayFlingBehavior built from the
 * given params.
 */
package scroll.fling

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.platform.inspectable

abstract class ScrollableModifier {
    companion object {
        @OptIn(ExperimentalFoundationApi::class)
        @JvmStatic
        fun scrollableModifier(
            m: Modifier,
            s: ScrollableState,
            o: Orientation,
            p: FlingParams,
            e: Boolean,
            r: Boolean
        ): Modifier {
            // The inspector info block is empty, so nothing is recorded for layout tooling.
            return m.then(
                Modifier.inspectable(inspectorInfo = debugInspectorInfo { }) {
                    // The flag e is also handed to DecayFlingBehavior, so a disabled modifier
                    // computes zero bring-into-view distance as well as ignoring drags.
                    scrollable(
                        s,
                        o,
                        null,
                        enabled = e,
                        reverseDirection = r,
                        bringIntoViewSpec = DecayFlingBehavior(p, e)
                    )
                }
            )
        }
    }
}
