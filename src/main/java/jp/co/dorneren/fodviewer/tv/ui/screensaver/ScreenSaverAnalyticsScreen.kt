package jp.co.dorneren.fodviewer.tv.ui.screensaver

import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent

/**
 * Supplies the analytics screen reported for the screen saver.
 */
class ScreenSaverAnalyticsScreen : Function0<AnalyticsEvent.DisplayScreen.ScreenSaver> {
    /**
     * Returns the same ScreenSaver object on every call, so each report names one screen.
     */
    override fun invoke(): AnalyticsEvent.DisplayScreen.ScreenSaver =
        AnalyticsEvent.DisplayScreen.ScreenSaver
}
