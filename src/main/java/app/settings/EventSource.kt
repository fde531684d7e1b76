package app.settings

/** The app's stored flags and the versions of the terms, privacy policy and promotion last agreed to. */
interface EventSource {
    suspend fun setSubDubPopup(isSubDubPopup: Boolean)
    suspend fun isSubDubPopup(): Boolean
    suspend fun getFakeManufacturer(): String
    suspend fun setFakeManufacturer(manufacturer: String)
    suspend fun resetFakeManufacturer()
    suspend fun setTermsVersion(version: Int)
    suspend fun getTermsVersion(): Int
    suspend fun setPrivacyVersion(version: Int)
    suspend fun getPrivacyVersion(): Int
    suspend fun setPromotionVersion(version: String)
    suspend fun getPromotionVersion(): String
}
