package preferences

import app.prefs.SharedPreferencesStore
import app.prefs.StringPreference
import app.prefs.SuspendSingletonHolder

/**
 * Keeps the referrer in the "referrer" preferences, so it outlives the launch that brought it.
 */
class ReferrerPreferencesImpl : ReferrerPreferences {

    override suspend fun getReferrer(): String? = ReferrerStore.get().referrer

    override suspend fun sendReferrer(referrer: String) {
        ReferrerStore.get().referrer = referrer
    }

    private class ReferrerStore private constructor() : SharedPreferencesStore("referrer") {
        companion object : SuspendSingletonHolder<ReferrerStore>(::ReferrerStore)

        var referrer: String? by StringPreference(this, key = "REFERRER", defaultValue = null)
    }
}
