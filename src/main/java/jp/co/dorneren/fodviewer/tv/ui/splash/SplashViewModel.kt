/*
 * Runs the splash screen's startup checks and keeps track of which announcements have been seen on
 * a TV app. After a Callback is registered through setCallbackAndStart, a chain of collectors runs
 * in order: maintenance status, then API host, then minimum app version, then terms version. Each
 * step starts the next only on success, and failures or blocking states go back through the
 * Callback. Announcements live in two state flows: syncAnnouncements fills them, the screen reads
 * and marks them, and saveDisplayedAnnouncements persists the marked IDs, which also happens when
 * the view model is cleared. The remaining methods forward settings, analytics and profile calls
 * to dependencies created at construction.
 */
package jp.co.dorneren.fodviewer.tv.ui.splash

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.analytics.BrazeEvent
import jp.co.dorneren.fodviewer.tv.model.announcement.AnnouncementId
import jp.co.dorneren.fodviewer.tv.model.announcement.UserAnnouncements
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.terms.TermsVersion
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.version.VersionText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.announcement.AnnouncementRepositoryImpl
import preferences.ReferrerPreferences
import preferences.ReferrerPreferencesImpl
import app.context.AppContext
import app.tv.update.AppUpdateChecker
import app.core.AnalyticsTracker
import app.core.AuthRepository
import app.core.GeoRepository
import app.core.PlayerSettingsFactory
import app.core.RepositoryHub
import app.core.SurveyInteractor
import app.profile.UserInfoRepository
import app.info.AppInfoRepository
import app.info.UuidProvider
import app.profile.PassCodeRepository
import app.questionnaire.QuestionnaireApi
import app.questionnaire.SurveyRepositoryImpl
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.settings.EventSource
import app.settings.SettingsRepository
import app.announcement.AnnouncementRepository

class SplashViewModel : ViewModel() {

    /**
     * Dependencies are created directly at construction, and some of them take the application
     * context from AppContext.
     */
    private val appCheckRepository: AppUpdateChecker = AppUpdateChecker(AppContext.get())
    private val settingsRepository: AuthRepository = AuthRepository(AppContext.get())
    private val analyticsTracker: AnalyticsTracker = AnalyticsTracker()
    private val appCheckSource: RepositoryHub = RepositoryHub()
    private val surveyInteractor: SurveyInteractor = SurveyInteractor()
    private val appSettingsInteractor: GeoRepository = GeoRepository()
    private val userRepository: PlayerSettingsFactory = PlayerSettingsFactory()
    private val eventTracker: EventSource = SettingsRepository()
    private val announcementRepository: UuidProvider = AppInfoRepository()
    /**
     * Built from the same surveyInteractor and announcementRepository instances held above, so
     * those objects are shared with it.
     */
    private val surveyRepositoryImpl: QuestionnaireApi = SurveyRepositoryImpl(
        surveyInteractor,
        announcementRepository
    )
    private val notificationInteractor: ReferrerPreferences = ReferrerPreferencesImpl()
    private val profileRepository: AnnouncementRepository = AnnouncementRepositoryImpl()
    private val passCodeRepository: PassCodeRepository = UserInfoRepository()
    private val userInfoRepository: UserInfoRepository = UserInfoRepository()

    /**
     * Must be assigned by setCallbackAndStart before any observe method runs, because reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var callback: Callback
    /**
     * Holds the announcements left to show after syncAnnouncements, already filtered by
     * manufacturer and with seen ones removed.
     */
    private val announcementsFlow = MutableStateFlow<List<UserAnnouncements>>(emptyList())
    /**
     * Holds seen IDs loaded from the repository plus those added this session by
     * markAnnouncementSeen, until saveDisplayedAnnouncements empties it.
     */
    private val seenAnnouncementsFlow = MutableStateFlow<List<AnnouncementId>>(emptyList())

    interface Callback {
        fun onTermsVersion(termsVersion: TermsVersion)
        fun onError(error: AppError, source: ErrorSource)
        fun onAppUpdateRequired()

        fun nextMaintenanceDestination(estimatedEndTime: String, maintenanceText: String)
    }

    enum class ErrorSource {
        MaintenanceStatus,
        Host,
        ApplicationVersion,
        TermsVersion
    }

    suspend fun loadRemoteConfig() = eventTracker.getPromotionVersion()

    suspend fun loadSettings() = settingsRepository.checkUserStatus()

    suspend fun loadSettingsFromCache() = settingsRepository.refreshMembership()

    /**
     * Writes the terms version to settings first and then to the analytics tracker;
     * updateDisplayedCount does the same for the privacy version.
     */
    suspend fun updateStoredCount(value: Int) {
        eventTracker.setTermsVersion(value)
        analyticsTracker.setTerms(value)
    }

    suspend fun updateDisplayedCount(value: Int) {
        eventTracker.setPrivacyVersion(value)
        analyticsTracker.setPrivacyStart(value)
    }

    fun trackEvent(event: AnalyticsEvent) {
        analyticsTracker.trackEvent(event)
    }

    fun trackReferrer(referrer: String) {
        // Launched in viewModelScope, so the suspending referrer send is cancelled along with the
        // view model; the analytics event is sent first.
        viewModelScope.launch {
            analyticsTracker.trackEvent(AnalyticsEvent.GGuideReferer.sendGguide(referrer))
            notificationInteractor.sendReferrer(referrer)
        }
    }

    fun trackSonyLaunch() {
        analyticsTracker.trackEvent(AnalyticsEvent.ManufacturerLaunch.Sony)
        analyticsTracker.logBrazeEvent(BrazeEvent.FodButtonTvStart.Sony())
    }

    fun trackTclLaunch() {
        analyticsTracker.trackEvent(AnalyticsEvent.ManufacturerLaunch.Tcl)
        analyticsTracker.logBrazeEvent(BrazeEvent.FodButtonTvStart.Tcl())
    }

    /**
     * Sets the launch flag, then suspends in observeMaintenance for as long as the maintenance
     * flow keeps emitting, so the caller must launch this in a coroutine it owns.
     */
    suspend fun setCallbackAndStart(splashCallback: Callback) {
        FodApplication.AppState.isLaunched = true
        callback = splashCallback
        observeMaintenance()
    }

    suspend fun saveDisplayedAnnouncements() {
        // Announcements marked as always displayed are never stored as read
        val alwaysDisplayIds = announcementsFlow.value
            .filter { it.alwaysDisplay }
            .map { it.announcementId }
        // Example: seen IDs [1, 2, 3] with announcement 2 marked alwaysDisplay stores [1, 3]. The
        // flow is then emptied so that a later call, such as the one from onCleared, stores
        // nothing again.
        profileRepository.loadByIds(
            seenAnnouncementsFlow.value.filter { it !in alwaysDisplayIds }
        )

        seenAnnouncementsFlow.update { emptyList() }
    }

    suspend fun syncAnnouncements() {
        withContext(Dispatchers.IO) {
            // Keep only announcements meant for every device or for this manufacturer
            announcementsFlow.update {
                (profileRepository.loadLatest().getOrNull() ?: emptyList()).filter { announcement ->
                    val manufacturer = announcement.manufacturer.lowercase()

                    manufacturer == "fod" ||
                        manufacturer == BuildConfigUtil.deviceManufacturer
                }
            }
            // Replaces any IDs marked this session with the stored seen list.
            seenAnnouncementsFlow.update {
                profileRepository.refresh()
            }
            val announcementIds = announcementsFlow.value.map { it.announcementId }
            // When nothing is offered, the seen list is left untrimmed and the method returns
            // early.
            if (announcementIds.isEmpty()) {
                return@withContext
            }
            // Drops stored IDs of announcements that are no longer offered, then hides the
            // remaining seen ones. Example: offered [5, 6] and seen [4, 6] leaves seen [6] and
            // announcements [5].
            seenAnnouncementsFlow.update { seenIds ->
                seenIds.filter { it in announcementIds }
            }
            announcementsFlow.update { announcements ->
                announcements.filter { it.announcementId !in seenAnnouncementsFlow.value }
            }
        }
    }

    suspend fun identifyDevice(activityContext: Context) {
        // primaryFlow.single() suspends until the flow completes and throws if it emits no value
        // or more than one.
        analyticsTracker.trackLogin(
            settingsRepository.fetchLoginState().value,
            surveyInteractor.fetchAdIdIfEnabled(activityContext),
            appSettingsInteractor.primaryFlow.single().toString(),
            surveyInteractor.fetchGuid()
        )
    }

    fun observeAnnouncementsOf() {
        viewModelScope.launch {
            appCheckSource.refreshSession()
        }
    }

    /**
     * Counts every announcement left after syncAnnouncements, including ones marked seen since
     * then.
     */
    fun getAnnouncementsCount(): Int = announcementsFlow.value.size

    suspend fun fetchStartupInfo() {
        appCheckRepository.checkVersionUpdate()
    }

    suspend fun fetchDeviceInfo() = eventTracker.getPrivacyVersion()

    suspend fun fetchAppConfig() = eventTracker.getTermsVersion()

    suspend fun fetchNotificationsPage(pageNumber: Int) = userInfoRepository.fetchById(pageNumber)

    fun observeSettingsFlow() = settingsRepository.observeSecurityCheck(false)

    fun observeNotifications(status: Boolean) = userRepository.observeFlag(status)

    suspend fun fetchAnnouncements() = passCodeRepository.getCurrentProfileId()

    fun markAnnouncementSeen(announcement: UserAnnouncements) {
        seenAnnouncementsFlow.update { ids ->
            ids + listOf(announcement.announcementId)
        }
    }

    /**
     * Checks the seen IDs at call time, so an announcement marked this session is skipped even
     * though announcementsFlow still holds it.
     */
    fun getFirstUnseenAnnouncement(): UserAnnouncements? =
        announcementsFlow.value.firstOrNull { it.announcementId !in seenAnnouncementsFlow.value }

    suspend fun observeTerms() {
        // Last link of the startup chain; every emission reports either the terms version or an
        // error through the callback.
        appCheckSource.pointFlow.collect { result ->
            when (result) {
                is ApiResult.Success -> {
                    callback.onTermsVersion(
                        result.value
                    )
                }

                is ApiResult.Failure -> {
                    callback.onError(result.error, ErrorSource.TermsVersion)
                }
            }
        }
    }

    suspend fun observeMaintenance() {
        // A failed maintenance check does not block startup, because both the failure branch and a
        // normal status move on to observeApiHost. That call collects inline, so this collector
        // waits until the host flow completes.
        appCheckSource.billingFlow.collect { result ->
            when (result) {
                is ApiResult.Success -> {
                    // Under maintenance the chain stops here, and a null end time or text is
                    // passed to the callback as an empty string.
                    if (result.value.isUnderMaintenance) {
                        callback.nextMaintenanceDestination(
                            result.value.maintenanceStatus.estimatedEndTime ?: "",
                            result.value.maintenanceStatus.text ?: ""
                        )
                    } else {
                        observeApiHost()
                    }
                }

                is ApiResult.Failure -> observeApiHost()
            }
        }
    }

    suspend fun observeApiHost() {
        appCheckSource.observeSession(true).collect { result ->
            when (result) {
                is ApiResult.Success -> {
                    // The version check is launched rather than called, so this host collector
                    // keeps receiving emissions; each success starts one more version collector.
                    viewModelScope.launch {
                        observeApplicationVersion()
                    }
                }

                is ApiResult.Failure -> {
                    callback.onError(result.error, ErrorSource.Host)
                }
            }
        }
    }

    suspend fun observeApplicationVersion() {
        appCheckSource.courseFlow.collect { result ->
            when (result) {
                is ApiResult.Success -> {
                    // An update is required only when the server's androidLowerLimit compares
                    // greater than the literal 4.4.2; otherwise the terms check starts.
                    if (VersionText("4.4.2") < result.value.androidLowerLimit) {
                        callback.onAppUpdateRequired()
                    } else {
                        viewModelScope.launch {
                            observeTerms()
                        }
                    }
                }

                is ApiResult.Failure -> {
                    callback.onError(result.error, ErrorSource.ApplicationVersion)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Runs in its own scope so saving outlives the view model
        CoroutineScope(Dispatchers.IO).launch {
            // Persists seen IDs that were gathered this session but not yet saved.
            saveDisplayedAnnouncements()
        }
    }
}
