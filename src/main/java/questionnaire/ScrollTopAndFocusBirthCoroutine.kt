/*
 * Scrolls the questionnaire back to the top and focuses the answer field after a short pause.
 */
package questionnaire

import android.view.View
import kotlinx.coroutines.delay

suspend fun scrollTopAndFocusBirth(fragment: QuestionnaireFragment) {
    delay(100L)
    // Direction -1 tests for room to scroll upward, so a view already at the top is not scrolled.
    if (fragment.binding.scrollView.canScrollVertically(-1)) {
        fragment.binding.scrollView.fullScroll(View.FOCUS_UP)
    }
    fragment.binding.answerEditText.requestFocus()
}
