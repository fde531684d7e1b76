package preferences

/**
 * The referrer the app was last started from (G-Guide hands one in on launch). It is read back
 * when a purchase is logged.
 */
interface ReferrerPreferences {
    suspend fun getReferrer(): String?

    suspend fun sendReferrer(referrer: String)
}
