package app.history

import java.time.LocalDateTime

/** When the viewing history was last checked. */
interface HistoryCheckSource {
    suspend fun loadLastCheck(): LocalDateTime?
    suspend fun saveLastCheck(dateTime: LocalDateTime)
    suspend fun resetLastCheck()
}
