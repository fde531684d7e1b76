package app.account2

import jp.co.dorneren.fodviewer.tv.model.fod.FodMembershipNumber
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

/** The signed-in user's session: logging in, the user status (kept for a while) and dropping it. */
interface SessionApi {
    suspend fun login(memberNumber: FodMembershipNumber, password: String): ApiResult<UserStatus>

    suspend fun refreshUserStatus(forceRefresh: Boolean): ApiResult<UserStatus>

    suspend fun refreshSession()
}
