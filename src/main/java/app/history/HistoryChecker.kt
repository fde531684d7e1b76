/*
 * Keeps the time of the last history check as text in the "history" shared-preferences store and
 * reads it back as a LocalDateTime. Saving and loading use the same pattern, so a saved value
 * loads back cut to whole seconds. Resetting clears the stored text, so the next load returns
 * null.
 */
package app.history

import app.prefs.SharedPreferencesStore
import app.prefs.StringPreference
import app.prefs.SuspendSingletonHolder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class HistoryChecker : HistoryCheckSource {

    private val datePattern = "yyyy/MM/dd HH:mm:ss"

    class HistoryStore private constructor() : SharedPreferencesStore("history") {
        private val lastCheck = StringPreference(this, "HISTORY_DB_LAST_CHECK", null)

        fun getLastCheck(): String? = lastCheck.get()

        fun setLastCheck(value: String?) {
            lastCheck.set(value)
        }

        companion object : SuspendSingletonHolder<HistoryStore>(::HistoryStore)
    }

    override suspend fun loadLastCheck(): LocalDateTime? {
        val text = HistoryStore.get().getLastCheck() ?: return null

        val now = text.trim()
        // Text that does not match the pattern yields null instead of throwing.
        return runCatching {
            val formatter = DateTimeFormatter.ofPattern(datePattern)
            LocalDateTime.parse(now, formatter)
        }.getOrNull()
    }

    override suspend fun saveLastCheck(dateTime: LocalDateTime) {
        HistoryStore.get().setLastCheck(
            dateTime.format(DateTimeFormatter.ofPattern(datePattern))
        )
    }

    override suspend fun resetLastCheck() {
        HistoryStore.get().setLastCheck(null)
    }
}
