/*
 * Stores one timestamp as text in a shared-preferences store and reads it back as a LocalDateTime.
 * Each operation first gets the preferences object from a suspending singleton holder.
 */
package app.news

import app.prefs.SharedPreferencesStore
import app.prefs.StringPreference
import app.prefs.SuspendSingletonHolder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class DefaultCheckDateStore : CheckDateStore {

    class NewsCheckDatePrefs private constructor() : SharedPreferencesStore("news_check_date") {
        val lastCheckDatePref = StringPreference(this, "NEWS_LAST_CHECK_DATE", null)

        var lastCheckDate: String?
            get() = lastCheckDatePref.get()
            set(value) = lastCheckDatePref.set(value)

        /**
         * The holder is given the private constructor, so callers reach this store only through
         * the suspending get().
         */
        companion object : SuspendSingletonHolder<NewsCheckDatePrefs>(::NewsCheckDatePrefs)
    }

    /**
     * Both save and load use this pattern. If it changes, strings saved earlier no longer parse,
     * and load falls back to MIN.
     */
    val dateTimePattern = "yyyy/MM/dd HH:mm:ss"

    // Resets the stored last check date.
    override suspend fun getPrefs() {
        NewsCheckDatePrefs.get().apply {
            lastCheckDate = null
        }
    }

    override suspend fun saveCheckDate(time: LocalDateTime) {
        NewsCheckDatePrefs.get().apply {
            lastCheckDate = time.format(DateTimeFormatter.ofPattern(dateTimePattern))
        }
    }

    override suspend fun loadCheckDate(): LocalDateTime {
        NewsCheckDatePrefs.get().apply {
            val dateTimeString = lastCheckDate?.trim()
            return dateTimeString?.run {
                // An empty or malformed string makes the parse throw. That case returns
                // LocalDateTime.MIN, the same as a missing value.
                runCatching {
                    LocalDateTime.parse(this, DateTimeFormatter.ofPattern(dateTimePattern))
                }.getOrDefault(LocalDateTime.MIN)
            } ?: LocalDateTime.MIN
        }
    }
}
