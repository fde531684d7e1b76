/*
 * Suspending wrapper that returns the fragment view model's checkIsJapan result.
 */
package app.base

internal class ReadStateCoroutine(
    private val fragment: HomeTopFragment,
) {
    suspend operator fun invoke(): Boolean {
        return fragment.viewModel.checkIsJapan()
    }
}
