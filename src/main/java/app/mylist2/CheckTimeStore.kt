package app.mylist2

import app.prefs.PrefValue
import app.prefs.PrefsDatabase
import app.prefs.SingletonHolder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class CheckTimeStore : TimeRepository {

    /**
     * Writing and reading both use this pattern, so stored times keep whole seconds only. Changing
     * it makes previously stored text unparsable, which then reads back as null.
     */
    private val timePattern = "yyyy/MM/dd HH:mm:ss"

    class TitleCheckDb : PrefsDatabase(path = "mylist_title") {
        private val lastCheckPref = PrefValue(this, "MYLIST_TITLEDB_LAST_CHECK", null)

        var lastCheck: String?
            get() = lastCheckPref.get()
            set(value) {
                lastCheckPref.set(value)
            }

        companion object : SingletonHolder<TitleCheckDb>(::TitleCheckDb)
    }

    class CastCheckDb : PrefsDatabase(path = "mylist_cast") {
        private val lastCheckPref = PrefValue(this, "MYLIST_CASTDB_LAST_CHECK", null)

        var lastCheck: String?
            get() = lastCheckPref.get()
            set(value) {
                lastCheckPref.set(value)
            }

        companion object : SingletonHolder<CastCheckDb>(::CastCheckDb)
    }

    override suspend fun getLastUpdateTime() {
        TitleCheckDb.getInstance().lastCheck = null
    }

    override suspend fun saveLastUpdateTime(time: LocalDateTime) {
        CastCheckDb.getInstance().lastCheck =
            time.format(DateTimeFormatter.ofPattern(timePattern))
    }

    override suspend fun clearUpdateTimes() {
        CastCheckDb.getInstance().lastCheck = null
    }

    override suspend fun getNextUpdateTime(): LocalDateTime? {
        // Reads the cast store. Gives null when nothing is stored or the text does not match the
        // pattern, instead of throwing.
        return CastCheckDb.getInstance().lastCheck?.runCatching {
            LocalDateTime.parse(this.trim(), DateTimeFormatter.ofPattern(timePattern))
        }?.getOrNull()
    }

    override suspend fun getUpdateTimes(): LocalDateTime? {
        // Reads the title store, which setNextUpdateTime writes. Malformed text reads as null, the
        // same as no time stored.
        return TitleCheckDb.getInstance().lastCheck?.runCatching {
            LocalDateTime.parse(this.trim(), DateTimeFormatter.ofPattern(timePattern))
        }?.getOrNull()
    }

    override suspend fun setNextUpdateTime(time: LocalDateTime) {
        TitleCheckDb.getInstance().lastCheck =
            time.format(DateTimeFormatter.ofPattern(timePattern))
    }
}
