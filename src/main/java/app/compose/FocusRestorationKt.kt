/*
 * Builds two linked modifiers that give a focus group memory. The parent modifier saves which
 * child held focus when focus leaves and restores it when focus returns. The child modifier marks
 * the fallback target used when nothing was saved. conditionalModifier adds a modifier only when a
 * predicate holds.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester

// Saves the focused child when focus leaves the parent and restores it when focus comes back
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun createFocusRestorationModifiers(
    parentFocusRequester: FocusRequester = FocusRequester(),
): FocusRequesterModifiers {
    // Remembered, so only the requester passed on the first composition is used, and later
    // arguments are ignored.
    val parentRequester = remember { parentFocusRequester }
    val childFocusRequester = remember { FocusRequester() }
    val parentModifier = Modifier
        .focusRequester(parentRequester)
        .focusProperties {
            exit = {
                parentRequester.saveFocusedChild()
                FocusRequester.Default
            }
            enter = {
                if (parentRequester.restoreFocusedChild()) {
                    // Cancel stops the default entry search, so the restored child keeps focus.
                    FocusRequester.Cancel
                } else {
                    // Nothing was saved, so focus goes to whichever node carries childModifier.
                    childFocusRequester
                }
            }
        }
    val childModifier = Modifier.focusRequester(childFocusRequester)
    return FocusRequesterModifiers(parentModifier, childModifier)
}

internal fun Modifier.conditionalModifier(
    other: Modifier,
    condition: () -> Boolean,
): Modifier = when (condition()) {
    true -> this.then(other)
    false -> this
}
