/*
 * Supplies the user-setting screen display event as a no-argument function that always returns the
 * same object.
 */
package questionnaire

import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent

object UserSettingScreenSupplier : Function0<AnalyticsEvent.DisplayScreen.UserSetting> {
    override fun invoke(): AnalyticsEvent.DisplayScreen.UserSetting {
        return AnalyticsEvent.DisplayScreen.UserSetting
    }
}
