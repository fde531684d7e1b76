/*
 * Reads a version from remote config and compares it against three fixed thresholds to decide what
 * to record and announce. When the version is missing or older than oldestVersion, control passes
 * to checkMembershipAndUpdate. That method tries a login with the credentials kept in preferences,
 * records oldestVersion and then runs the check again. Outcomes are posted as events on EventBus.
 */
package app.tv.update

import android.content.Context
import androidx.preference.PreferenceManager
import app.account2.AccountRepository
import app.account2.SessionManager
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.core.GeoRepository
import app.core.HistoryRepository
import app.core.MyListUseCase
import app.core.ProfileRepository
import app.ids.EventBus
import app.membership.MembershipRepository
import jp.co.dorneren.fodviewer.tv.model.event.UpdateVersionHandlerEvent
import jp.co.dorneren.fodviewer.tv.model.fod.FodMembershipNumber
import jp.co.dorneren.fodviewer.tv.model.version.VersionText
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType

class AppUpdateChecker(val appContext: Context) {
    private val settings: HistoryRepository = HistoryRepository(appContext)
    private val authRepository: AccountRepository = AccountRepository()
    private val membershipService: SessionManager = SessionManager.getInstance()
    private val versionChecker: GeoRepository = GeoRepository()
    private val updateNotifier: MyListUseCase = MyListUseCase(appContext)
    /**
     * The thresholds are ordered oldestVersion < forcedUpdateVersion < latestVersion, and
     * checkVersionUpdate picks its branch by where the remote value falls among them.
     */
    private val oldestVersion: VersionText = VersionText("4.0.0")
    private val forcedUpdateVersion: VersionText = VersionText("4.4.0")
    private val latestVersion: VersionText = VersionText("4.4.2")
    private val sessionManager: ProfileRepository = ProfileRepository()
    private val membershipStore: MembershipRepository = MembershipRepository(appContext)

    suspend fun checkVersionUpdate() {
        val currentVersion = versionChecker.fetchRemoteConfig()
        if (currentVersion == null) {
            checkMembershipAndUpdate()
            return
        }

        if (currentVersion < oldestVersion) {
            checkMembershipAndUpdate()
            return
        }

        when {
            // A value at or above forcedUpdateVersion but above latestVersion passes this test and
            // fails the next one, so nothing is recorded or posted.
            currentVersion >= forcedUpdateVersion -> {
                if (currentVersion <= latestVersion) {
                    versionChecker.checkVersion(latestVersion)
                    EventBus.post(UpdateVersionHandlerEvent.SuccessEvent(latestVersion))
                }
            }
            else -> {
                val membership = authRepository.loadMembershipNumber()
                // The password is read only when a membership number exists, and clearSelectTime
                // runs only when both are present.
                val password = membership?.let { authRepository.loadDecryptedPassword() }
                if (membership != null && password != null) {
                    sessionManager.clearSelectTime(0)
                }
                // Runs whether or not credentials were found, before latestVersion is recorded and
                // posted.
                membershipStore.fetchRecords(authRepository.loadMembershipNumber())
                versionChecker.checkVersion(latestVersion)
                EventBus.post(UpdateVersionHandlerEvent.SuccessEvent(latestVersion))
            }
        }
    }

    private suspend fun checkMembershipAndUpdate() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(appContext)
        // Credentials are read from the default shared preferences, and a login is attempted only
        // when both keys are present.
        val storedUid: String? = preferences.getString("pref_uid", null)
        val storedPassword: String? = preferences.getString("pref_password", null)
        when {
            (storedPassword != null && storedUid != null) -> {
                val membershipNumber = FodMembershipNumber(storedUid)
                val loginResult = membershipService.login(membershipNumber, storedPassword)
                when (loginResult) {
                    is ApiResult.Failure -> {
                        val failureEvent = UpdateVersionHandlerEvent.FailureEvent(
                            version = oldestVersion,
                            appError = loginResult.error,
                            apiErrorType = ApiErrorType.USER_STATUS
                        )
                        EventBus.post(failureEvent)
                        return
                    }
                    is ApiResult.Success -> {
                        // Only a successful login whose result flags membership saves the
                        // credentials and refreshes the other stores. Otherwise nothing is saved,
                        // but the flow still continues below.
                        if (loginResult.value.isFodMember) {
                            authRepository.saveMembershipNumber(membershipNumber)
                            authRepository.savePassword(storedPassword)
                            updateNotifier.refreshAll()
                            settings.refreshHistory()
                        }
                    }
                }
            }
        }
        // Reached when credentials are missing or the login succeeded. oldestVersion is recorded
        // before checkVersionUpdate runs again.
        versionChecker.checkVersion(oldestVersion)
        checkVersionUpdate()
    }
}
