/*
 * Stores two check timestamps as strings in two separate preference stores, converting them to and
 * from LocalDateTime with one fixed pattern. The TitleCheckDb value is written by
 * setNextUpdateTime, read by getUpdateTimes and cleared by getLastUpdateTime. The CastCheckDb
 * value is written by saveLastUpdateTime, read by getNextUpdateTime and cleared by
 * clearUpdateTimes.
 */
package app.mylist2

import app.prefs.SharedPreferencesStore
import app.prefs.StringPreference
import app.prefs.SuspendSingletonHolder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class CheckTimeStore : TimeRepository {

    /**
     * Formatting with this pattern drops fractional seconds, so a value read back is truncated to
     * the whole second.
     */
    private val timePattern = "yyyy/MM/dd HH:mm:ss"

    class TitleCheckDb : SharedPreferencesStore("mylist_title") {
        private val lastCheckPref = StringPreference(this, "MYLIST_TITLEDB_LAST_CHECK", null)

        var lastCheck: String?
            get() = lastCheckPref.get()
            set(value) {
                lastCheckPref.set(value)
            }

        companion object : SuspendSingletonHolder<TitleCheckDb>(::TitleCheckDb)
    }

    class CastCheckDb : SharedPreferencesStore("mylist_cast") {
        private val lastCheckPref = StringPreference(this, "MYLIST_CASTDB_LAST_CHECK", null)

        var lastCheck: String?
            get() = lastCheckPref.get()
            set(value) {
                lastCheckPref.set(value)
            }

        companion object : SuspendSingletonHolder<CastCheckDb>(::CastCheckDb)
    }

    /**
     * Returns nothing; its only effect is to clear the TitleCheckDb timestamp, so the next
     * getUpdateTimes returns null.
     */
    override suspend fun getLastUpdateTime() {
        TitleCheckDb.get().lastCheck = null
    }

    override suspend fun saveLastUpdateTime(time: LocalDateTime) {
        CastCheckDb.get().lastCheck =
            time.format(DateTimeFormatter.ofPattern(timePattern))
    }

    override suspend fun clearUpdateTimes() {
        CastCheckDb.get().lastCheck = null
    }

    override suspend fun getNextUpdateTime(): LocalDateTime? {
        // A stored value that fails to parse against the pattern yields null instead of throwing,
        // the same as a missing value.
        return CastCheckDb.get().lastCheck?.runCatching {
            LocalDateTime.parse(this.trim(), DateTimeFormatter.ofPattern(timePattern))
        }?.getOrNull()
    }

    override suspend fun getUpdateTimes(): LocalDateTime? {
        return TitleCheckDb.get().lastCheck?.runCatching {
            LocalDateTime.parse(this.trim(), DateTimeFormatter.ofPattern(timePattern))
        }?.getOrNull()
    }

    override suspend fun setNextUpdateTime(time: LocalDateTime) {
        TitleCheckDb.get().lastCheck =
            time.format(DateTimeFormatter.ofPattern(timePattern))
    }
}
