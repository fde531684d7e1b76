/*
 * Yields the SignUp display-screen analytics event; being an object, it needs no instance.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent

object BillingFragmentScreenEventSignUp {
    operator fun invoke() = AnalyticsEvent.DisplayScreen.SignUp
}
