package app.news

import java.time.LocalDateTime

/** When the news was last checked. */
interface CheckDateStore {
    /** Clears the stored date. */
    suspend fun getPrefs()
    suspend fun saveCheckDate(time: LocalDateTime)
    suspend fun loadCheckDate(): LocalDateTime
}
