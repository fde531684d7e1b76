/*
 * Supplies the analytics event for the release screen. It reports the same KidsMode object as kids
 * mode itself.
 */
package jp.co.dorneren.fodviewer.tv.ui.kidsmode

import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent

object ReleaseKidsModeScreenProvider : () -> AnalyticsEvent.DisplayScreen.KidsMode {
    override fun invoke(): AnalyticsEvent.DisplayScreen.KidsMode {
        return AnalyticsEvent.DisplayScreen.KidsMode
    }
}
