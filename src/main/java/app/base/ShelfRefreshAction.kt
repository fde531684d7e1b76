/*
 * Suspending action that returns focus to the fragment's current row.
 */
package app.base

internal class ShelfRefreshAction(
    private val fragment: HomeTopFragment,
) {
    suspend operator fun invoke() {
        fragment.focusCurrentRow()
    }
}
