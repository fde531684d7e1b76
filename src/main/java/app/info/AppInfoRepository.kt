/*
 * Keeps app-wide values in the preferences store "application_info" and turns them into the types
 * callers use. Each repository method fetches the store through AppInfoStore.get() and reads or
 * writes one of its delegated properties. Stored strings become a UUID or a VersionText, the
 * channel id uses -1 to mean absent, and the geo check data keeps its date as a zoned string.
 */
package app.info

import app.prefs.BooleanPreference
import app.prefs.LongPreference
import app.prefs.SharedPreferencesStore
import app.prefs.StringPreference
import app.prefs.SuspendSingletonHolder
import jp.co.dorneren.fodviewer.tv.model.auth.geo.VmDraveRoData
import jp.co.dorneren.fodviewer.tv.model.util.cryptos.toUUID
import jp.co.dorneren.fodviewer.tv.model.util.dates.toLocalDateTimeOrNull
import jp.co.dorneren.fodviewer.tv.model.util.dates.toZonedString
import jp.co.dorneren.fodviewer.tv.model.version.VersionText
import java.util.UUID

class AppInfoRepository : UuidProvider {

    /**
     * The stored string is turned into a UUID and then written back, so the store ends up holding
     * the same id that was returned.
     */
    override suspend fun getOrCreateUuid(): UUID {
        val id = AppInfoStore.get().uuid.toUUID()
        AppInfoStore.get().uuid = id.toString()
        return id
    }

    override suspend fun getLastLaunchedVersion(): VersionText? =
        AppInfoStore.get().lastLaunchedVersion?.let { VersionText(it) }

    override suspend fun saveLastLaunchedVersion(version: VersionText) {
        AppInfoStore.get().lastLaunchedVersion = version.rawValue
    }

    override suspend fun getMissedQuestionnaireAnswer(): String? =
        AppInfoStore.get().missedQuestionnaireAnswer

    override suspend fun saveMissedQuestionnaireAnswer(answer: String) {
        AppInfoStore.get().missedQuestionnaireAnswer = answer
    }

    override suspend fun getFodQuestionnaireAnswer(): String? =
        AppInfoStore.get().fodQuestionnaireAnswer

    override suspend fun saveFodQuestionnaireAnswer(answer: String) {
        AppInfoStore.get().fodQuestionnaireAnswer = answer
    }

    /**
     * If -1 is saved through saveChannelId, it reads back here as null.
     */
    override suspend fun getChannelId(): Long? {
        // -1 marks a channel id that was never stored
        val storeValue = AppInfoStore.get().channelId
        return if (storeValue == -1.toLong()) null else AppInfoStore.get().channelId
    }

    override suspend fun saveChannelId(channelId: Long) {
        AppInfoStore.get().channelId = channelId
    }

    /**
     * A missing IP becomes an empty string. The stored date string is passed through
     * toLocalDateTimeOrNull, so the date in the result can be null.
     */
    override suspend fun getVmDraveRoData(): VmDraveRoData {
        val date = AppInfoStore.get().vmGeoUpdateAt.toLocalDateTimeOrNull()
        val ip = AppInfoStore.get().vmGeoIp ?: ""
        val isJapan = AppInfoStore.get().vmGeoIsJapan
        return VmDraveRoData(ip, isJapan, date)
    }

    override suspend fun saveVmDraveRoData(data: VmDraveRoData?) {
        // All three geo values are written only when the data has both an IP and a check time. A
        // null argument, or data that lacks either value (for example an IP with no time), clears
        // everything instead. This way the store never holds half a record.
        if (data?.checkIp != null && data.lastCheckDateTime != null) {
            AppInfoStore.get().vmGeoIp = data.checkIp
            AppInfoStore.get().vmGeoIsJapan = data.isJapan
            AppInfoStore.get().vmGeoUpdateAt = data.lastCheckDateTime.toZonedString()
        } else {
            clearVmDraveRoData()
        }
    }

    /**
     * Puts the store back to its defaults, so getVmDraveRoData then gives an empty IP, false and a
     * null date.
     */
    suspend fun clearVmDraveRoData() {
        AppInfoStore.get().vmGeoIp = null
        AppInfoStore.get().vmGeoIsJapan = false
        AppInfoStore.get().vmGeoUpdateAt = null
    }

    /**
     * Each property is backed by a key in the shared preferences file. Reading a key that was
     * never written gives the defaultValue shown beside it.
     */
    class AppInfoStore : SharedPreferencesStore("application_info") {

        var uuid: String? by StringPreference(
            this,
            key = "UUID",
            defaultValue = null
        )
        var lastLaunchedVersion: String? by StringPreference(
            this,
            key = "LAST_LAUNCHED_VERSION",
            defaultValue = null
        )
        var missedQuestionnaireAnswer: String? by StringPreference(
            this,
            key = "MISSED_QUESTIONNAIRE_ANSWER",
            defaultValue = null
        )
        var noticeCheckDate: String? by StringPreference(
            this,
            key = "NOTICE_CHECK_DATE",
            defaultValue = null
        )
        var noticeGotDate: String? by StringPreference(
            this,
            key = "NOTICE_GOT_DATE",
            defaultValue = null
        )
        var channelId: Long by LongPreference(
            this,
            key = "CHANNEL_ID",
            defaultValue = -1
        )
        var fodQuestionnaireAnswer: String? by StringPreference(
            this,
            key = "FOD_QUESTIONNAIRE_ANSWER",
            defaultValue = null
        )
        var vmGeoIp: String? by StringPreference(
            this,
            key = "VM_GEO_GIP",
            defaultValue = null
        )
        var vmGeoIsJapan: Boolean by BooleanPreference(
            this,
            key = "VM_GEO_IS_JAPAN",
            defaultValue = false
        )
        var vmGeoUpdateAt: String? by StringPreference(
            this,
            key = "VM_GEO_UPDATE_AT",
            defaultValue = null
        )

        /**
         * Provides get() from the constructor reference.
         */
        companion object : SuspendSingletonHolder<AppInfoStore>(::AppInfoStore)
    }
}
