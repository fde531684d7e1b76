/*
 * Runs debug-only account actions from a fragment: login sequences, content refreshes and a reset
 * of the stored promotion version. Each action sits in a small inner class, and these classes
 * reach the fragment's view model or settings through two private accessors. Both login starters
 * set a status message, then collect the view model's user-profile flow. For each emission they
 * run user login, token check, uid sync and a user-status fetch, showing a login error dialog when
 * the user login fails. Only the retry variant acts on the status result, stopping the
 * screen-saver timer and opening the home activity.
 */
package app.debug

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import androidx.fragment.app.viewModels
import app.settings.EventSource
import app.settings.SettingsRepository
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.FragmentDebugFodBinding
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showError
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest

class DebugFodFragment : Fragment() {

    /**
     * Created lazily by viewModels() on first access and kept in this fragment's view-model store,
     * so the login classes share one instance across calls.
     */
    private val viewModel: TvViewModel by viewModels()

    /**
     * A separate SettingsRepository per fragment instance, typed as EventSource; only
     * PromotionResetHandler uses it, through eventSourceOf.
     */
    private val eventSource: EventSource = SettingsRepository()

    /**
     * The login, refresh and reset classes read the view model only through this accessor, and the
     * event source through the next one.
     */
    private fun getViewModel(fragment: DebugFodFragment): TvViewModel = fragment.viewModel

    private fun eventSourceOf(fragment: DebugFodFragment): EventSource = fragment.eventSource

    private inner class LoginFlowStarter(private val binding: FragmentDebugFodBinding) {
        /**
         * The call suspends for as long as the user-profile flow emits. Because collect handles
         * one emission at a time, a new emission waits until the previous login chain, including
         * its status collection, has finished.
         */
        suspend fun start() {
            binding.debugStatusText.setText("ログイン中...\nそのままの状態で待機してください。完了後Homeが立ち上がります")
            getViewModel(this@DebugFodFragment).userProfileFlow().collect(LoginFlowCollector())
        }

        private inner class LoginFlowCollector : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                handleLogin(value)
            }

            private suspend fun handleLogin(loggedIn: Boolean) {
                // Steps run strictly in order: the loginNoIap result becomes a token, the token
                // check yields a uid, and that uid is synced into the view model before
                // fetchUserStatus(true) is requested.
                when (val userResult = getViewModel(this@DebugFodFragment).loginNoIap()) {
                    is ApiResult.Success -> {
                        val userLoginResult = userResult.value
                        val fodIdLoginData = userLoginResult.toFodIdLoginToken()
                        val loginResult =
                            getViewModel(this@DebugFodFragment).loginTokenCheck(fodIdLoginData)
                        when (loginResult) {
                            is ApiResult.Success -> {
                                val parsedUid = loginResult.value
                                getViewModel(this@DebugFodFragment).syncParsedUid(parsedUid)
                                val statusResult =
                                    getViewModel(this@DebugFodFragment).fetchUserStatus(true)
                                val handler = StatusNavigationHandler(this@DebugFodFragment)
                                // collectLatest suspends until the status flow completes; handle
                                // does not suspend, so each status value is processed fully.
                                statusResult.collectLatest(handler::handle)
                            }
                            is ApiResult.Failure -> {
                                // A failure at either step shows a LOGIN error dialog and returns,
                                // which ends only this emission's handling; the outer collect
                                // keeps waiting for further emissions.
                                this@DebugFodFragment.showError(
                                    "はい",
                                    ApiErrorType.LOGIN,
                                    loginResult.error
                                )
                                return
                            }
                        }
                    }
                    is ApiResult.Failure -> {
                        this@DebugFodFragment.showError(
                            "はい",
                            ApiErrorType.LOGIN,
                            userResult.error
                        )
                        return
                    }
                }
            }

            private inner class StatusNavigationHandler(private val fragment1: Fragment) {
                fun handle(status: ApiResult<UserStatus>) {

                }
            }
        }
    }

    private inner class LoginRetryStarter(private val binding: FragmentDebugFodBinding) {
        suspend fun start() {
            binding.debugStatusText.setText("ログイン中...\nそのままの状態で待機してください。完了後Homeが立ち上がります")
            getViewModel(this@DebugFodFragment).userProfileFlow()
                .collect(LoginRetryCollector())
        }

        private inner class LoginRetryCollector : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                handleLogin(value)
            }

            private suspend fun handleLogin(loggedIn: Boolean) {
                // Same chain as LoginFlowCollector, but it starts from loginAlternateUser, and a
                // failed token check returns without showing a dialog.
                when (val userResult = getViewModel(this@DebugFodFragment).loginAlternateUser()) {
                    is ApiResult.Success -> {
                        val userLoginResult = userResult.value
                        val fodIdLoginData = userLoginResult.toFodIdLoginToken()
                        val loginResult =
                            getViewModel(this@DebugFodFragment).loginTokenCheck(fodIdLoginData)
                        when (loginResult) {
                            is ApiResult.Success -> {
                                val parsedUid = loginResult.value
                                getViewModel(this@DebugFodFragment).syncParsedUid(parsedUid)
                                val statusResult =
                                    getViewModel(this@DebugFodFragment).fetchUserStatus(true)
                                val handler = UserStatusHomeHandler(this@DebugFodFragment)
                                statusResult.collectLatest(handler::handle)
                            }
                            is ApiResult.Failure -> return
                        }
                    }
                    is ApiResult.Failure -> {
                        this@DebugFodFragment.showError(
                            "はい",
                            ApiErrorType.LOGIN,
                            userResult.error
                        )
                        return
                    }
                }
            }

            private inner class UserStatusHomeHandler(private val fragment: Fragment) {
                fun handle(userStatusResult: ApiResult<UserStatus>) {
                    // Success is matched with a star projection, so any successful result opens
                    // the home screen regardless of the UserStatus it carries.
                    when (userStatusResult) {
                        is ApiResult.Success<*> -> {
                            // The timer is stopped before the intent is built, and
                            // applyLaunchFlags adjusts the intent's flags before the activity
                            // starts.
                            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                            val intent = Intent(fragment.activity, HomeActivity::class.java)
                            intent.applyLaunchFlags()
                            fragment.startActivity(intent)
                        }
                        is ApiResult.Failure -> {
                            // USER_STATUS marks failures of the status fetch, while the earlier
                            // dialogs use LOGIN for the sign-in steps.
                            fragment.showError(
                                "はい",
                                ApiErrorType.USER_STATUS,
                                userStatusResult.error
                            )
                        }
                    }
                }
            }
        }
    }

    private inner class InvalidLoginNotifier(private val binding: FragmentDebugFodBinding) {
        suspend fun notifyInvalid() {
            // signInWithUserCode is awaited first, so the status text changes only after that call
            // returns.
            getViewModel(this@DebugFodFragment).signInWithUserCode()
            binding.debugStatusText.setText("不正ログインをします")
        }
    }

    /**
     * This and the next two classes each forward one suspend call to the view model and leave the
     * status text unchanged.
     */
    private inner class FavoritesRefresher {
        suspend fun call() {
            getViewModel(this@DebugFodFragment).refreshFavorites()
        }
    }

    private inner class RecentItemsRefresher {
        suspend fun call() {
            getViewModel(this@DebugFodFragment).refreshRecentItems()
        }
    }

    private inner class ProgramsFetcher {
        suspend fun call() {
            getViewModel(this@DebugFodFragment).fetchAllPrograms()
        }
    }

    private inner class PromotionResetHandler(private val binding: FragmentDebugFodBinding) {
        suspend fun reset() {
            val eventSource = eventSourceOf(this@DebugFodFragment)
            // The literal "nothing" is stored as the promotion version through the event source,
            // and the success message follows without any check of the write.
            eventSource.setPromotionVersion("nothing")
            binding.debugStatusText.setText("PromotionIdのResetに成功しました")
        }
    }

    /**
     * These three classes wrap, in turn, a fixed fragment, an owner factory that runs on every
     * provide call, and a lazy owner whose value is created on the first provide call before its
     * store is read.
     */
    private inner class FragmentProvider(private val fragment: Fragment) {
        fun provide(): Fragment = fragment
    }

    private inner class OwnerStoreProvider(private val provider: () -> androidx.lifecycle.ViewModelStoreOwner) {
        fun provide(): androidx.lifecycle.ViewModelStoreOwner = provider()
    }

    private inner class ViewModelStoreProvider(private val lazy: Lazy<androidx.lifecycle.ViewModelStoreOwner>) {
        fun provide(): androidx.lifecycle.ViewModelStore = lazy.value.viewModelStore
    }
}
