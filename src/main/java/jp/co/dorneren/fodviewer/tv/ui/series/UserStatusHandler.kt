/*
 * Reacts to a fetched user status on the series detail screen. On success it asks the activity to
 * update when the new status differs from the one the activity holds. For a premium member with no
 * current profile, it also posts an event asking for a profile to be selected again. A failure is
 * bound to a local and nothing further happens.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import android.util.Log
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus

// 依存: SeriesDetailActivity, ApiResult<UserStatus>, AppError, UserStatus
class UserStatusHandler(
    private val activity: SeriesDetailActivity
) {
    /** ユーザーステータス取得の結果を処理する。 */
    suspend fun handle(result: ApiResult<UserStatus>): Unit {
        when (result) {
            is ApiResult.Success<UserStatus> -> {
                val status: UserStatus = result.value
                Log.d("SeriesDetailActivity", "getUserStatus1")
                // An equal status triggers no update, so repeated identical results do not make
                // the activity update again.
                if (activity.userStatus != status) {
                    activity.updateUserStatus(true)
                }
                if (status.isPremiumMember) {
                    if (FodApplication.AppState.currentProfile == null) {
                        EventBus.post(ProfileEvent.CheckReSelectProfile(true))
                    }
                }
            }
            is ApiResult.Failure -> {
                val error: AppError = result.error
            }
        }
    }
}
