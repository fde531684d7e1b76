/*
 * Handles a back press on the series detail screen by finishing SeriesDetailActivity, ignoring the
 * callback it receives.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import androidx.activity.OnBackPressedCallback

internal class BackPressCallback(
    private val activity: SeriesDetailActivity
) : (OnBackPressedCallback) -> Unit {

    override fun invoke(callback: OnBackPressedCallback) {
        activity.finish()
    }
}
