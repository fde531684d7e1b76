/*
 * Backs the promotion screen by logging analytics events tagged with the Promotion display screen.
 * It also exposes a player-settings flag observation and a suspend call to AuthRepository. Each
 * view model instance builds its own collaborators.
 */
package app.promotion

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.core.AuthRepository
import app.core.PlayerSettingsFactory
import app.settings.SettingsRepository
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent

class PromotionViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = AuthRepository(application.applicationContext)
    private val analytics = app.core.AnalyticsTracker()
    private val settingsFactory = PlayerSettingsFactory()
    /**
     * displayScreen is resolved on first read through this lazy and then reused by every tracking
     * call.
     */
    private val displayScreenLazy = lazy { AnalyticsEvent.DisplayScreen.Promotion }
    var tracker: app.settings.EventSource = SettingsRepository()
        private set
    val displayScreen by displayScreenLazy

    fun trackCustomDetailOverride(title: String) {
        analytics.trackEvent(AnalyticsEvent.DisplayScreen.CustomDetailOverride(displayScreen, title))
    }

    fun resolveSettings(enableNewSnsApi: Boolean) =
        settingsFactory.observeFlag(enableNewSnsApi)
    
    /**
     * Returns the result of fetchMembershipNumber, so it must be called from a coroutine.
     */
    suspend fun fetchPromotion() = repository.fetchMembershipNumber()

    /**
     * A tap always logs a TapButton event and adds a DisplayDialog event only when dialog is
     * non-null; for example, ("OK", null) logs one event.
     */
    fun trackPromotionTap(buttonLabel: String, dialog: String? = null) {
        analytics.trackEvent(AnalyticsEvent.TapButton.Promotion(displayScreen, buttonLabel))
        dialog?.let { analytics.trackEvent(AnalyticsEvent.DisplayDialog.Promotion(it)) }
    }

    fun trackTermsTap() {
        analytics.trackEvent(AnalyticsEvent.TapButton.ShowTerms(displayScreen))
    }

    fun trackPrivacyPolicyTap() {
        analytics.trackEvent(AnalyticsEvent.TapButton.ShowPrivacyPolicy(displayScreen))
    }
}
