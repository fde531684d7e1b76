/*
 * Drives profile selection for a TV app by asking the profile, auth and passcode repositories for
 * the profile list, passcode checks and login state, then reporting results through EventBus
 * posts, LiveData fields and return values. FodApplication.AppState.profileList acts as a shared
 * cache linking the steps: decideNextScreen and checkAutoSelectProfile fill or clear it, and
 * notifyProfileCleared moves it into profileListLiveData and then clears it, so that call only has
 * an effect after one of the first two has cached a list. findProfileById reads only
 * profileListLiveData, so it finds nothing until a list has been published there. The analytics
 * methods forward fixed screen or tap events to AnalyticsTracker.
 */
package app.profile2

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.ids.EventBus
import app.ids.StringIds
import app.core.AnalyticsTracker
import app.core.AuthRepository
import app.core.ProfileRepository
import app.core.TvUrlBuilder
import app.profile.PassCodeRepository
import app.profile.UserInfoRepository
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.profile.ProfileListData
import kotlinx.coroutines.flow.collectLatest

class ProfileViewModel(application: Application) : AndroidViewModel(application) {
    val profileRemoteDataSource = AuthRepository(application.applicationContext)
    val profileStore = ProfileRepository()
    val passCodeRepository: PassCodeRepository = UserInfoRepository()
    val analyticsTracker = AnalyticsTracker()
    /**
     * Filled by loadProfileList or notifyProfileCleared and set to null by clearSelection, always
     * through setValue, so those callers must run on the main thread.
     */
    var profileListLiveData = MutableLiveData<ProfileListData?>()
    /**
     * Written only with postValue in loadProfileItem, so it can be updated from any thread.
     */
    var profileItemLiveData = MutableLiveData<ProfileListItem?>()

    /**
     * A null passcode posts PassCodeNg without calling the repository; otherwise each result
     * emitted by streamProfile posts exactly one event, and collectLatest drops handling of an
     * older result once a newer one arrives.
     */
    suspend fun verifyPassCode(profileId: Int, passCode: String?) {
        if (passCode == null) {
            EventBus.post(ProfileEvent.PassCodeNg)
            return
        }
        profileStore.streamProfile(profileId, passCode).collectLatest { result ->
            when (result) {
                is ApiResult.Success -> {
                    val lockedProfileName = result.value
                    EventBus.post(ProfileEvent.PassCodeOk)
                }
                is ApiResult.Failure -> {
                    val err = result.error
                    val errorCodeNum = err.retrieveErrorCodeNum()
                    // Failure codes 2000, 2001, 2800 and 2811 post ProfileErrorEvent, 2801 posts
                    // the same PassCodeNg as a null passcode, and any other code posts
                    // ProfilePassCodeErrorEvent.
                    when(errorCodeNum) {
                        2000, 2001, 2800 -> EventBus.post(ProfileEvent.ProfileErrorEvent(err))
                        2801 -> EventBus.post(ProfileEvent.PassCodeNg)
                        2811 -> EventBus.post(ProfileEvent.ProfileErrorEvent(err))
                        else -> EventBus.post(ProfileEvent.ProfilePassCodeErrorEvent(err))
                    }
                }
            }
        }
    }

    /**
     * Decides which profile screen comes next from the fetched profile list.
     */
    suspend fun decideNextScreen(): ProfileJudgeResult {
        // A null list returns NONE and leaves the cached list untouched.
        val profileList = profileStore.getProfileList()
            ?: return ProfileJudgeResult.NONE

        // Any count other than one, including zero, caches the list in FodApplication.AppState.profileList
        // and leads to the selection screen.
        if (profileList.profileList.size != 1) {
            FodApplication.AppState.profileList = profileList
            return ProfileJudgeResult.PROFILE_SELECT
        }

        // With exactly one profile, an unlocked one is stored through setProfileData and gives
        // MAIN_PROFILE_SELECT, while a locked one gives PASSCODE without storing anything or
        // touching the cache.
        val profileData = profileList.profileList.first()
        return if (!profileData.isLockProfile) {
            profileStore.setProfileData(profileData)
            ProfileJudgeResult.MAIN_PROFILE_SELECT
        } else {
            ProfileJudgeResult.PASSCODE
        }
    }

    /**
     * Returns true when the profile selection has to be shown; the profile list is cached for it.
     */
    suspend fun checkAutoSelectProfile(): Boolean {
        // While the selection time has not expired, the cache is cleared and false returned
        // without fetching the list.
        val timeLimitPassed = passCodeRepository.isSelectTimeExpired()

        if (!timeLimitPassed) {
            FodApplication.AppState.profileList = null
            return false
        }

        val profileList = profileStore.getProfileList()

        // For example, a list of one unlocked profile returns false, while one locked profile,
        // several profiles, zero profiles or a null list all fall through and return true.
        if (profileList != null && profileList.profileList.size == 1) {
            val profileData = profileList.profileList.first()
            if (!profileData.isLockProfile) {
                // ロックされていないプロファイルの場合
                FodApplication.AppState.profileList = null
                return false
            }
        }

        // A null list is cached as null here and still returns true, so a later
        // notifyProfileCleared returns early and publishes nothing.
        FodApplication.AppState.profileList = profileList
        return true
    }

    suspend fun fetchProfileList() {
        profileStore.initProfiles()
    }

    /**
     * urlBuilder is declared further down but initialized during construction, so it is ready
     * before any call to this method.
     */
    suspend fun loadPassCodeHelp(resources: Resources): String {
        val baseUrl = resources.getString(StringIds.help_url)
        val baseRefererUrl = resources.getString(StringIds.profile_passcode_help)
        return urlBuilder.buildMembershipRefererUrl(baseUrl, baseRefererUrl)
    }

    /**
     * refreshMembership runs first; its result is discarded and the result of observeLoginReady is
     * returned.
     */
    suspend fun loadMembershipNumber() = profileRemoteDataSource.refreshMembership().let {
        profileRemoteDataSource.observeLoginReady()
    }

    suspend fun loadAvatars() = profileRemoteDataSource.fetchMembershipNumber()

    /**
     * Returns null when the avatar list is null or no avatar has a matching id; the first match
     * wins.
     */
    suspend fun getAvatarUrl(avatarId: String): String? {
        val avatarList = profileStore.fetchAvatarList()
        return avatarList?.avatarList?.find { it.avatarId == avatarId }?.url
    }

    suspend fun getPassCodeStatus() = passCodeRepository.isMainProfileSelected()

    suspend fun getPassCodeLockState() = passCodeRepository.getCurrentProfileId()

    fun findProfileById(profileId: Int) =
        profileListLiveData.value?.profileList?.find { it.profileId == profileId }

    suspend fun setProfileLockState(profileId: Int) =
        profileStore.loadProfile(profileId, true)

    /**
     * When fetchProfile returns null nothing is posted, so the previous item stays in
     * profileItemLiveData.
     */
    suspend fun loadProfileItem(profileId: Int) {
        profileStore.fetchProfile(profileId)?.let {
            profileItemLiveData.postValue(it.toProfileItem())
        }
    }

    /**
     * Refreshes the avatar list, publishes the cached list and then clears the cache, so a second
     * call in a row does nothing.
     */
    suspend fun notifyProfileCleared(forceRefresh: Boolean) {
        if (FodApplication.AppState.profileList == null) return
        profileStore.fetchAvatarList(forceRefresh)
        profileListLiveData.value = FodApplication.AppState.profileList
        FodApplication.AppState.profileList = null
    }

    /**
     * Unlike notifyProfileCleared, this reads the list straight from the repository and leaves the
     * cache alone; a null list sets the LiveData to null.
     */
    suspend fun loadProfileList(forceRefresh: Boolean = false) {
        profileStore.fetchAvatarList(forceRefresh)
        profileListLiveData.value = profileStore.getProfileList()
    }

    suspend fun prepareProfiles() {
        profileRemoteDataSource.sendLoginNotice()
    }

    fun sendProfileCloseEvent() {
        analyticsTracker.sendEvent(AnalyticsEvent.DisplayScreen.ProfileClose)
    }

    fun sendProfileSelectEvent() {
        analyticsTracker.sendEvent(AnalyticsEvent.DisplayScreen.ProfileSelect)
    }

    fun sendProfileDetailEvent() {
        analyticsTracker.sendEvent(AnalyticsEvent.DisplayScreen.ProfileDetail)
    }

    fun sendProfileManagementEvent() {
        analyticsTracker.sendEvent(AnalyticsEvent.DisplayScreen.ProfileManagement)
    }

    /**
     * A null profileId sends no event.
     */
    fun sendSelectProfileDetailEvent(profileId: Int?, isKidsProfile: Boolean) {
        profileId?.let {
            analyticsTracker.sendEvent(
                AnalyticsEvent.TapButton.SelectProfileDetail(
                    AnalyticsEvent.DisplayScreen.ProfileDetailTitle,
                    it,
                    isKidsProfile
                )
            )
        }
    }

    /**
     * A non-negative id only clears the select time for that id; a null or negative id refreshes
     * the login state, passing true only when no current profile is set, and then reinitializes
     * the profiles.
     */
    suspend fun resolveProfile(profileId: Int?) {
        when {
            profileId != null && profileId >= 0 -> {
                profileStore.clearSelectTime(profileId)
            }
            else -> {
                val isUpdate = FodApplication.AppState.currentProfile == null
                profileRemoteDataSource.refreshLoginState(isUpdate)
                profileStore.initProfiles()
            }
        }
    }

    /**
     * clearSelectTime(0) runs here and again inside resolveProfile(0), which takes the
     * non-negative branch, before completeLogin is called with isRegist set to true.
     */
    suspend fun loadInitialProfiles() {
        profileStore.clearSelectTime(0)
        resolveProfile(0)
        syncDataForProfile()
    }

    suspend fun syncDataForProfile() {
        profileRemoteDataSource.completeLogin(isRegist = true)
    }

    /**
     * True only for two or more profiles; zero or one gives false.
     */
    fun hasMultipleProfiles(): Boolean {
        return profileStore.getProfileSize() > 1
    }

    suspend fun fetchMembershipInfo() = profileRemoteDataSource.observeLoginReady()

    suspend fun refreshProfiles() {
        profileRemoteDataSource.refreshLoginState(false)
    }

    fun sendSelectProfileEvent(
        profileId: Int,
        isKidsProfile: Boolean,
        isLockProfile: Boolean
    ) {
        analyticsTracker.sendEvent(
            AnalyticsEvent.TapButton.SelectProfile(
                AnalyticsEvent.DisplayScreen.ProfileSelect,
                profileId,
                isKidsProfile,
                isLockProfile
            )
        )
    }

    /**
     * Clearing both the published list and the cache makes a later notifyProfileCleared a no-op.
     */
    fun clearSelection() {
        profileListLiveData.value = null
        FodApplication.AppState.profileList = null
    }

    fun sendSelectProfileCloseEvent() {
        analyticsTracker.sendEvent(
            AnalyticsEvent.TapButton.SelectProfileClose(
                AnalyticsEvent.DisplayScreen.ProfileClose
            )
        )
    }

    fun sendForgotPassCodeEvent() {
        analyticsTracker.sendEvent(
            AnalyticsEvent.DisplayDialog.ForgotPassCode
        )
    }

    val urlBuilder = TvUrlBuilder(application.applicationContext)

    /**
     * The getter has no backing field, so each read calls observeSecurityCheck(true) again.
     */
    val profileSettings get() = profileRemoteDataSource.observeSecurityCheck(true)

    /**
     * False when no current profile is set.
     */
    val isKidsProfileSelected
        get() = FodApplication.AppState.currentProfile?.isKidsProfile ?: false

}
