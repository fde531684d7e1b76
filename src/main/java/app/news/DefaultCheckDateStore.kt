package app.news

import app.prefs.PrefDelegate
import app.prefs.PrefsBase
import app.prefs.PrefsFactory
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class DefaultCheckDateStore : CheckDateStore {

    class NewsCheckDatePrefs private constructor() : PrefsBase("news_check_date") {
        val lastCheckDatePref = PrefDelegate(this, "NEWS_LAST_CHECK_DATE", null)

        var lastCheckDate: String?
            get() = lastCheckDatePref.read()
            set(value) = lastCheckDatePref.write(value)

        companion object : PrefsFactory<NewsCheckDatePrefs>(::NewsCheckDatePrefs)
    }

    /**
     * Save and load share this pattern. Changing it makes already stored values fail to parse, so
     * loads fall back to LocalDateTime.MIN.
     */
    val dateTimePattern = "yyyy/MM/dd HH:mm:ss"

    // Resets the stored last check date.
    override suspend fun getPrefs() {
        NewsCheckDatePrefs.getInstance().apply {
            lastCheckDate = null
        }
    }

    override suspend fun saveCheckDate(time: LocalDateTime) {
        NewsCheckDatePrefs.getInstance().apply {
            lastCheckDate = time.format(DateTimeFormatter.ofPattern(dateTimePattern))
        }
    }

    override suspend fun loadCheckDate(): LocalDateTime {
        NewsCheckDatePrefs.getInstance().apply {
            val dateTimeString = lastCheckDate?.trim()
            // Missing, blank or unparseable stored values all yield LocalDateTime.MIN, so any real
            // date compares as later.
            return dateTimeString?.run {
                runCatching {
                    LocalDateTime.parse(this, DateTimeFormatter.ofPattern(dateTimePattern))
                }.getOrDefault(LocalDateTime.MIN)
            } ?: LocalDateTime.MIN
        }
    }
}
