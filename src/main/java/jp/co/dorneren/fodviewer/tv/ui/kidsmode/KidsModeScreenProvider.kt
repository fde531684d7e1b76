/*
 * Supplies the kids-mode display-screen analytics event. Each call returns the same KidsMode
 * object.
 */
package jp.co.dorneren.fodviewer.tv.ui.kidsmode

import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent

object KidsModeScreenProvider : () -> AnalyticsEvent.DisplayScreen.KidsMode {
    override fun invoke(): AnalyticsEvent.DisplayScreen.KidsMode {
        return AnalyticsEvent.DisplayScreen.KidsMode
    }
}
