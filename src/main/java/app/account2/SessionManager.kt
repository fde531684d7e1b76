/*
 * Holds the signed-in user's status in one shared instance and refreshes it from AuthRepository
 * when a refresh is forced or when the last fetch is more than fifteen minutes old.
 * refreshUserStatus asks isSessionExpired, which reads lastCheckTime, then either returns the
 * cached value through getValue or fetches, stamps lastCheckTime and stores the result through
 * onResult. login goes straight to the repository and leaves the cache and timestamp untouched.
 */
package app.account2

import app.config2.ConfigFetcher
import app.host.ApiHostProvider
import app.repository.ResultCallback
import authentication.AuthRepository
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.fod.FodMembershipNumber
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import jp.co.dorneren.fodviewer.tv.model.version.VersionText
import kotlin.math.abs

/**
 * Manages user session and authentication
 */
class SessionManager private constructor() : 
    SessionApi, 
    ResultCallback<UserStatus> {
    
    private val appConfig = ApiHostProvider.create(
        ConfigFetcher(false),
        VersionText(BuildConfigUtil.applicationVersion)
    )
    private val apiClient = AuthRepository()
    
    private var userStatus: UserStatus? = null
    /**
     * Starts at construction time, so right after creation the session is not yet expired. A
     * refresh still fetches in that case, because the cached status is null.
     */
    private var lastCheckTime: LocalDateTime = LocalDateTime.now()
    
    /**
     * Attempt to log in with provided credentials
     */
    override suspend fun login(
        memberNumber: FodMembershipNumber, 
        password: String
    ): ApiResult<UserStatus> = apiClient.login(memberNumber, password).wrapAppError()
    
    /**
     * Refreshes user session status; the cached status is reused unless
     * a refresh is forced or the session has expired
     */
    override suspend fun refreshUserStatus(forceRefresh: Boolean): ApiResult<UserStatus> {
        val needsRefresh = forceRefresh || isSessionExpired()
        return try {
            // The cache is used only when the refresh is not forced, the session has not expired,
            // and a status is already stored.
            if (!needsRefresh && getValue() != null) {
                ApiResult.success(requireNotNull(getValue()))
            } else {
                val response = apiClient.fetchUserStatus()
                // The timestamp is taken before response.get(). A get that throws still restarts
                // the fifteen-minute window, while the stored status keeps its old value.
                lastCheckTime = LocalDateTime.now()
                val status = response.get()
                onResult(status)
                ApiResult.success(status)
            }
        } catch (e: Throwable) {
            // Any error from the fetch or from get is returned as a failure instead of being
            // thrown.
            ApiResult.failure(AppError.wrap(e))
        }
    }
    
    /**
     * Checks if the current session has expired (more than 15 minutes since the last check)
     */
    fun isSessionExpired(): Boolean {
        val currentTime = LocalDateTime.now()
        
        // until(lastCheckTime) is negative when lastCheckTime is in the past, so abs turns it into
        // elapsed minutes, truncated to whole minutes. For example, 15 min 59 s gives 15, which is
        // not expired, and 16 min gives 16, which is expired.
        return abs(currentTime.until(lastCheckTime, ChronoUnit.MINUTES)) > 15L
    }
    
    override suspend fun refreshSession(): Unit = notifyNull()
    
    override fun getValue(): UserStatus? {
        return userStatus
    }
    
    override fun onResult(status: UserStatus?) {
        userStatus = status
    }
    
    companion object {
        private var instance: SessionManager? = null

        /**
         * Singleton instance accessor
         */
        fun getInstance(): SessionManager {
            return getOrCreateInstance()
        }
        
        /**
         * Get or create the singleton instance
         */
        private fun getOrCreateInstance(): SessionManager {
            // The local copy is created on the first call, stored through setInstance, and
            // returned unchanged on every later call.
            var instance = this.instance
            
            if (instance == null) {
                instance = SessionManager()
                setInstance(instance)
            }
            
            return instance
        }

        private fun setInstance(instance: SessionManager?) {
            this.instance = instance
        }
    }
    
}
