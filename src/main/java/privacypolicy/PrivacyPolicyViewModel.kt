/*
 * Maps a policy type to its analytics screen and to the string handed to the embedded page,
 * reading resources through the application context.
 */
package privacypolicy

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.core.AnalyticsTracker
import app.ids.StringIds
import jp.co.dorneren.fodviewer.tv.model.host.appHost
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent

class PrivacyPolicyViewModel(application: Application) : AndroidViewModel(application) {
    private val analytics = AnalyticsTracker()
    /**
     * The application context outlives any activity, so holding it here does not keep a destroyed
     * screen alive.
     */
    private val appContext = application.applicationContext

    fun trackScreen(type: PrivacyPolicyFragment.PolicyType) {
        // Exhaustive over both enum values, so adding a PolicyType stops compilation here until it
        // gets a screen.
        val screen = when (type) {
            PrivacyPolicyFragment.PolicyType.LawNotation1 -> AnalyticsEvent.DisplayScreen.FundsSettlementLaw
            PrivacyPolicyFragment.PolicyType.Privacy -> AnalyticsEvent.DisplayScreen.PrivacyPolicy
        }
        analytics.trackScreen(screen)
    }

    /**
     * The page's address (on the server's host, which the app.host setting replaces). Every type
     * other than LawNotation1 falls back to the privacy policy's.
     */
    fun getTitle(type: PrivacyPolicyFragment.PolicyType): String {
        return when (type) {
            PrivacyPolicyFragment.PolicyType.LawNotation1 -> appHost(appContext.getString(StringIds.lawNotationTitle))
            else -> appHost(appContext.getString(StringIds.privacyPolicyTitle))
        }
    }

}
