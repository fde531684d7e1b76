package privacypolicy

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.core.AnalyticsTracker
import app.ids.StringIds
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent

class PrivacyPolicyViewModel(application: Application) : AndroidViewModel(application) {
    private val analytics = AnalyticsTracker()
    /**
     * Holds the application context, which outlives the activities this view model survives.
     */
    private val appContext = application.applicationContext

    fun trackScreen(type: PrivacyPolicyFragment.PolicyType) {
        // No else branch, so every new PolicyType must be mapped here before it compiles.
        val screen = when (type) {
            PrivacyPolicyFragment.PolicyType.LawNotation1 -> AnalyticsEvent.DisplayScreen.FundsSettlementLaw
            PrivacyPolicyFragment.PolicyType.Privacy -> AnalyticsEvent.DisplayScreen.PrivacyPolicy
        }
        analytics.trackScreen(screen)
    }

    /**
     * Every type other than LawNotation1 falls back to the privacy-policy title.
     */
    fun getTitle(type: PrivacyPolicyFragment.PolicyType): String {
        return when (type) {
            PrivacyPolicyFragment.PolicyType.LawNotation1 -> appContext.getString(StringIds.lawNotationTitle)
            else -> appContext.getString(StringIds.privacyPolicyTitle)
        }
    }

}
