/*
 * Stores a handful of app flags and version numbers in a preferences store named "fod_flag" and
 * exposes them as suspend calls. SettingsRepository implements EventSource by forwarding each call
 * to the one Prefs instance returned by Prefs.get(). Prefs holds one typed preference per setting,
 * each with its own key and default, and its getters and setters read and write those preferences
 * directly.
 */
package app.settings

import app.prefs.BooleanPreference
import app.prefs.IntPreference
import app.prefs.SharedPreferencesStore
import app.prefs.StringPreference
import app.prefs.SuspendSingletonHolder

class SettingsRepository : EventSource {

    override suspend fun setSubDubPopup(isSubDubPopup: Boolean) = Prefs.get().setSubDubPopup(isSubDubPopup)
    override suspend fun isSubDubPopup() = Prefs.get().isSubDubPopup()
    override suspend fun getFakeManufacturer() = Prefs.get().getFakeManufacturer()
    override suspend fun setFakeManufacturer(manufacturer: String) = Prefs.get().setFakeManufacturer(manufacturer)
    /**
     * Resetting writes the empty string, the same value as the field's declared default, rather
     * than using a separate clear call.
     */
    override suspend fun resetFakeManufacturer() = Prefs.get().setFakeManufacturer("")
    override suspend fun setTermsVersion(version: Int) = Prefs.get().setTermsVersion(version)
    override suspend fun getTermsVersion() = Prefs.get().getTermsVersion()
    override suspend fun setPrivacyVersion(version: Int) = Prefs.get().setPrivacyVersion(version)
    override suspend fun getPrivacyVersion() = Prefs.get().getPrivacyVersion()
    override suspend fun setPromotionVersion(version: String) = Prefs.get().setPromotionVersion(version)
    override suspend fun getPromotionVersion() = Prefs.get().getPromotionVersion()

    /**
     * The private constructor leaves the companion holder as the only way to get an instance, so
     * every repository call goes to the same store.
     */
    class Prefs private constructor() : SharedPreferencesStore("fod_flag") {

        companion object : SuspendSingletonHolder<Prefs>(::Prefs)

        // Both version defaults are -1, so a read returns -1 until a version has been set.
        private val termsVersion = IntPreference(this, "TERMS_VERSION", -1)
        private val privacyVersion = IntPreference(this, "PRIVACY_VERSION", -1)
        private val promotionVersion = StringPreference(this, "PROMOTION_VERSION", "nothing")
        private val alreadyVisitedFirstRun = BooleanPreference(this, "ALREADY_VISIT_FIRST_RUN", false)
        private val fakeManufacturer = StringPreference(this, "FAKE_MANUFACTURER", "")
        private val subDubPopup = BooleanPreference(this, "SUB_DUB_POPUP", false)

        fun isSubDubPopup(): Boolean {
            return subDubPopup.value
        }

        fun getFakeManufacturer(): String {
            // The !! turns a null from get() into a NullPointerException rather than returning
            // null.
            return fakeManufacturer.get()!!
        }

        fun getTermsVersion(): Int {
            return termsVersion.value
        }

        fun getPrivacyVersion(): Int {
            return privacyVersion.value
        }

        fun getPromotionVersion(): String {
            return promotionVersion.get()!!
        }

        fun setSubDubPopup(isSubDubPopup: Boolean) {
            subDubPopup.setValue(isSubDubPopup)
        }

        fun setFakeManufacturer(fakeManufacturer: String) {
            this.fakeManufacturer.set(fakeManufacturer)
        }

        fun setTermsVersion(version: Int) {
            this.termsVersion.setValue(version)
        }

        fun setPrivacyVersion(version: Int) {
            this.privacyVersion.setValue(version)
        }

        fun setPromotionVersion(version: String) {
            this.promotionVersion.set(version)
        }
    }
}
