/*
 * Forwards account, history, program-list and settings actions to repositories it creates from the
 * application. No field changes after construction, so the view model's only state is those
 * instances. Suspend methods need a coroutine, and flow-returning methods do nothing until
 * collected.
 */
package app.debug

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.core.AuthRepository
import app.core.GeoRepository
import app.core.HistoryRepository
import app.core.MyListUseCase
import app.core.ViewingDataFacade
import app.settings.EventSource
import app.settings.SettingsRepository
import jp.co.dorneren.fodviewer.tv.model.fod.ParsedUid
import jp.co.dorneren.fodviewer.tv.model.login.FodIdLoginToken
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class TvViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Uses the application context, which outlives any screen bound to this view model.
     */
    private val fodRepository = AuthRepository(application.applicationContext)

    private val historyRepository: HistoryRepository =
        HistoryRepository(application.applicationContext)

    private val loginTokenStore: GeoRepository = GeoRepository()

    private val programRepository: MyListUseCase =
        MyListUseCase(application.applicationContext)

    private val settingsRepository: ViewingDataFacade = ViewingDataFacade()

    private val localStore: EventSource = SettingsRepository()

    suspend fun syncParsedUid(uid: ParsedUid) {
        fodRepository.login(uid)
    }

    // Saves the program ids of every history emission, then emits true; emits false on failure.
    fun observeHistorySync(): Flow<Boolean> = flow<Boolean> {
        val pairs = historyRepository.observeHistory(true)
        // collect returns only when the history flow completes, so true follows all emissions, and
        // a flow that never ends never emits.
        pairs.collect { result ->
            val instance = historyRepository.saveHistories(result.mapNotNull { historyRepository.fetchHistoryItem(it.episodeId) })
            instance
        }
        emit(true)
    }.catch {
        emit(false)
    }

    suspend fun signInWithUserCode() {
        fodRepository.linkMembership("MEMBER_ID_PLACEHOLDER", "PASSWORD_PLACEHOLDER_0")
    }

    suspend fun refreshAccount() = fodRepository.refreshMembership()

    /**
     * all defaults to false, so the parameterless call passes false.
     */
    fun fetchUserStatus(all: Boolean = false) = fodRepository.observeSecurityCheck(all)

    fun observeAccountState() = fodRepository.observeUid()

    suspend fun clearSession() = fodRepository.fetchMembershipNumber()

    suspend fun clearLocalData() = localStore.resetFakeManufacturer()

    suspend fun loadLoginToken() = loginTokenStore.fetchRemoteConfig()

    suspend fun loadSettings() = localStore.getFakeManufacturer()

    /**
     * Each login variant submits a different fixed account to the same call.
     */
    suspend fun login() =
        fodRepository.submitRegistration("tester1@mail.example", "PASSWORD_PLACEHOLDER_1")

    suspend fun loginTokenCheck(fodIdLoginToken: FodIdLoginToken) =
        fodRepository.loginWithToken(fodIdLoginToken)

    suspend fun loginNoIap() =
        fodRepository.submitRegistration("tester2@mail.example", "PASSWORD_PLACEHOLDER_2")

    suspend fun loginAlternateUser() =
        fodRepository.submitRegistration("tester3@mail.example", "PASSWORD_PLACEHOLDER_3")

    fun userProfileFlow() = fodRepository.observeLoginReady()

    /**
     * Runs 201 sequential adds for ids "0" through "200"; the first exception stops the rest.
     */
    suspend fun fetchAllPrograms() {
        (0..200).forEach { programRepository.addProgramToMyList(ProgramId(it.toString())) }
    }

    suspend fun resetSettings() {
        settingsRepository.resetState()
    }

    suspend fun refreshRecentItems() {
        // Stores -1 as the terms version.
        localStore.setTermsVersion(-1)
    }

    suspend fun refreshFavorites() {
        // Same as above, for the privacy version.
        localStore.setPrivacyVersion(-1)
    }
}
