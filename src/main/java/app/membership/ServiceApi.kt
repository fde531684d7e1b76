package app.membership

/**
 * The player settings of the current membership and profile, one stored row each.
 */
interface ServiceApi {
    suspend fun fetchRecommendations(ccInfo: Boolean)

    suspend fun fetchRanking(): Boolean
    suspend fun fetchHistory(usingSubAudio: Boolean)
    suspend fun fetchFavorites(): Boolean

    suspend fun fetchNotices(): Boolean
    suspend fun fetchSettingsFlag(continued: Boolean)
    suspend fun fetchCampaigns(): String

    suspend fun fetchSearchResults(speed: String)

    suspend fun fetchProgramDetail(playbackQuality: String)
    suspend fun fetchFirstPage(): Boolean

    suspend fun fetchCategories(): String
    suspend fun fetchUserStatus(subOrDub: Boolean)
}
