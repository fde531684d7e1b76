package app.genre2

import kotlinx.coroutines.flow.Flow

/** The remote config behind the genre recommendations. */
interface RecommendRepository {
    /** Fetches and activates the config; emits once when done. */
    fun fetchRecommendations(): Flow<Unit>

    /** How long the recommendations are cached. */
    fun getCacheTime(): Long
}
