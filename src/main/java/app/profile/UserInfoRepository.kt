/*
 * Tracks which profile was selected: whether the main profile was chosen, and when the selection
 * was made. Both values are kept as strings in a preferences store, while the current profile
 * comes from app-wide state. Profile fetches go to AppRepositories. setSelectTime records the time
 * that isSelectTimeExpired later checks against a window of one hour in develop builds or 24 hours
 * otherwise.
 */
package app.profile

import app.prefs.SharedPreferencesStore
import app.prefs.StringPreference
import app.prefs.SuspendSingletonHolder
import app.repository.AppRepositories
import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.dates.toLocalDateTimeOrNull
import jp.co.dorneren.fodviewer.tv.model.util.dates.toZonedString
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError

class UserInfoRepository : PassCodeRepository {
    /**
     * Maps true to "1", false to "0", and passes null on unchanged.
     */
    override suspend fun setSelectIsMain(isMain: Boolean?) {
        UserInfoStore.get().setSelectIsMain(isMain?.let { if (it) "1" else "0" })
    }

    /**
     * Clears the in-memory profile and the stored selection time, but leaves the stored
     * main-profile flag as it is.
     */
    override suspend fun reset() {
        FodApplication.AppState.requestCode = -1
        FodApplication.AppState.currentProfile = null
        storeSelectTime(null)
    }

    override suspend fun fetchProfiles() = AppRepositories.getRankingTop().wrapAppError()

    override suspend fun fetchById(id: Int) = AppRepositories.getRankingByType(id)

    /**
     * -1 stands for no current profile.
     */
    override suspend fun getCurrentProfileId(): Int = FodApplication.AppState.currentProfile?.profileId ?: -1

    // Stored as "1" or "0"; any other value means nothing was selected
    override suspend fun isMainProfileSelected(): Boolean? =
        if (UserInfoStore.get().getSelectIsMain() == "1" || UserInfoStore.get().getSelectIsMain() == "0") UserInfoStore.get().getSelectIsMain() == "1" else null

    /**
     * A null id and -1 both clear the stored time; any other id saves the current time, so
     * setSelectTime(3) stores now.
     */
    override suspend fun setSelectTime(profileId: Int?) {
        val select = profileId != null && profileId != -1
        if (select) storeSelectTime(LocalDateTime.now()) else storeSelectTime(null)
    }

    /**
     * Returns false if there is no current profile or no stored time. If a profile was selected at
     * 10:00 in a non-develop build, it counts as expired only after 10:00 the next day.
     */
    override suspend fun isSelectTimeExpired(): Boolean {
        val profileId = getCurrentProfileId()
        val select = profileId > -1
        return if (!select) {
            false
        } else {
            val selected = getSelectTime()
            if (selected == null) {
                return false
            }
            val t = if (BuildConfigUtil.isDevelop()) 1L else 24L
            val selectedLive: LocalDateTime = selected.plusHours(t)
            selectedLive < LocalDateTime.now()
        }
    }

    override suspend fun fetchProfileByName(id: Int, name: String) =
        AppRepositories.getRanking(id, name)

    /**
     * isSelectTimeExpired reads a null result here as never selected.
     */
    suspend fun getSelectTime(): LocalDateTime? {
        val t = UserInfoStore.get().getSelectTime()
        return t.toLocalDateTimeOrNull()
    }

    /**
     * Stores the time as a zoned string so that getSelectTime can parse it back.
     */
    suspend fun storeSelectTime(value: LocalDateTime?) {
        UserInfoStore.get().setSelectTime(value?.toZonedString())
    }

    /**
     * The constructor is private, so instances come only from the companion's get(). Both keys
     * default to null.
     */
    class UserInfoStore private constructor() : SharedPreferencesStore("user_info") {
        private val selectTime = StringPreference(this, "FOD_PROFILE_SELECT_TIME", null)
        private val selectIsMain = StringPreference(this, "FOD_PROFILE_SELECT_IS_MAIN", null)

        fun getSelectIsMain() = selectIsMain.get()
        fun getSelectTime() = selectTime.get()
        fun setSelectIsMain(value: String?) {
            selectIsMain.set(value)
        }
        fun setSelectTime(value: String?) {
            selectTime.set(value)
        }

        companion object : SuspendSingletonHolder<UserInfoStore>(::UserInfoStore)
    }

    companion object
}
