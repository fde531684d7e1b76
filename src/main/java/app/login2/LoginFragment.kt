/*
 * Runs a TV login screen with two routes: an e-mail and password form, and a PIN that is shown as
 * text and as a QR code while a flow waits for the PIN login to finish. Both routes end in
 * profileJudge, which asks ProfileViewModel for the next screen and starts the profile select,
 * passcode or home activity. The screen-saver timer is stopped while the view is created or
 * resumed and restarted on stop and destroy, all through EventBus posts. Dialog, passcode and
 * login results come back through one EventBus observer set up in settingEvent. loginInProgress is
 * shared state between the PIN flow, which sets it, and the LoginFail handler, which clears it.
 */
package app.login2

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.grid.SurveyScreenHandler
import app.ids.EventBus
import app.ids.ResourceIds2
import app.profile2.ProfileJudgeResult
import app.profile2.ProfileViewModel
import com.newrelic.agent.android.instrumentation.Instrumented
import dialog.BlockingDialog
import yj.ApiErrorDialogViewModel
import flows.collectIn
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.FragmentLoginBinding
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.DialogButtonEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.LoginFragmentEvent
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.event.ScreenSaverEvent
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.login.LoginViewModel
import jp.co.dorneren.fodviewer.tv.ui.login.pages.LoginTabViewModel
import jp.co.dorneren.fodviewer.tv.ui.profile.PassCodeInputActivity
import jp.co.dorneren.fodviewer.tv.ui.profile.ProfileSelectActivity
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showNetworkErrorDialog
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showSelectErrorDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import splitties.bundle.putExtras
import app.account.AccountFragment.NavigableTab
import views.addFocusBrightFrame
import qrcode.setQrCode

@Instrumented
class LoginFragment : Fragment(ResourceIds2.fragment_login), NavigableTab {

    /**
     * Backed by the fragment's view, so it can only be read between onViewCreated and view
     * destruction.
     */
    internal val binding by FragmentViewBindingDelegate(FragmentLoginBinding::class.java, this)
    internal val loginTabViewModel: LoginTabViewModel by viewModels()
    /**
     * Obtained with viewModels(), so this LoginViewModel is scoped to the fragment and is not the
     * host activity's instance.
     */
    internal val hostViewModel: LoginViewModel by viewModels()
    internal val apiErrorDialogViewModel: ApiErrorDialogViewModel by viewModels()

    /**
     * Lazy so requireContext runs at the first show, when the fragment is already attached.
     */
    internal val progressDialog: BlockingDialog by lazy {
        BlockingDialog(requireContext())
    }
    /**
     * Lazy because it needs both the binding and the activity; its first use is in onViewCreated,
     * after the view exists.
     */
    private val presenter: SurveyScreenHandler by lazy {
        LoginFormController(binding, requireActivity())
    }

    internal val profileViewModel: ProfileViewModel by viewModels()
    /**
     * Set to true by the first emission of the PIN login flow, which stops that flow's retry;
     * reset to false only by the LoginFail event.
     */
    internal var loginInProgress = false

    internal fun actionShowNetworkErrorDialog(
        okButtonName: String? = null,
        error: ApiErrorType,
        appError: AppError,
        throwErr: Boolean = true,
        dispatchKey: String? = null,
    ) {
        // Only error code 2800 takes this branch; every other code goes to the shared network
        // error dialog with all arguments passed through.
        if (appError.retrieveErrorCodeNum() == 2800) {
            val dialogType = ApiErrorType.USER_STATUS
            when (error) {
                dialogType -> {
                    // Its dispatch id "user_status_event_dialog" is matched in settingEvent, where
                    // agree and refuse both lead to profileJudge.
                    showSelectErrorDialog(
                        title = "新規登録に進む",
                        okButtonName = "ホームへ",
                        error = dialogType,
                        appError = appError,
                        dispachId = "user_status_event_dialog")
                }
                else -> {
                    // For 2800 with any type other than USER_STATUS, no dialog is shown here; the
                    // error is handed to listeners as a ProfileErrorEvent.
                    EventBus.post(ProfileEvent.ProfileErrorEvent(appError))
                }
            }
        } else { showNetworkErrorDialog(okButtonName, error, appError, throwErr, dispatchKey) }
    }

    private fun onLoginClick(view: View) {
        // When tryLogin returns false, nothing happens, not even the progress dialog.
        if (!loginTabViewModel.tryLogin()) return
        // Dismissed in this file only by the OldFodIdLogin handler and, while loginInProgress is
        // true, by the LoginFail handler.
        progressDialog.show()

        lifecycleScope.launch {
            // With collectLatest, a new result cancels handling of the previous one, including a
            // profileJudge still suspended.
            // The e-mail login chain (credentials, token check, user status, routing) is the
            // fragment's login step in LoginCoroutine.kt.
            loginCoroutine()
        }
    }

    override fun canHandleFocusMove(): Boolean {
        // Focus always goes to the e-mail field, and the move is always reported as handled.
        binding.emailInput.requestFocus()
        return true
    }

    override fun isContentReady(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.post(ScreenSaverEvent.StartTimerScreenSaverEvent)
    }

    override fun onResume() {
        super.onResume()
        EventBus.post(ScreenSaverEvent.StopTimerScreenSaverEvent)
        // Called on every resume, so the view model hears each time the tab becomes visible again.
        loginTabViewModel.onDisplayed()
    }

    override fun onStop() {
        super.onStop()
        EventBus.post(ScreenSaverEvent.StartTimerScreenSaverEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.post(ScreenSaverEvent.StopTimerScreenSaverEvent)

        binding.apply {
            // Lets data-bound LiveData in the layout follow the view's lifecycle rather than the
            // fragment's.
            lifecycleOwner = viewLifecycleOwner
            viewModel = loginTabViewModel

            emailInput.addFocusBrightFrame()
            passwordInput.addFocusBrightFrame()
            loginButton.addFocusBrightFrame()

            loginButton.setOnClickListener { v -> onLoginClick(v) }
            presenter.setFocus()
            presenter.setKeyBoardAction()

            // Collected in the view lifecycle scope, so collection ends when the view is
            // destroyed.
            loginTabViewModel.pinCode.collectIn(viewLifecycleOwner.lifecycleScope) {
                when (it) {
                    // PINの取得に成功した場合はQRを作り、PINでのログインを待つ
                    is ApiResult.Success -> {
                        val pinCode = it.value
                        binding.errorText.text = pinCode.code
                        // ログイン待ちQR作成
                        val qrUrl = hostViewModel.createUrl().buildUrl(pinCode.url.toString())
                        binding.logoImage.setQrCode(qrUrl)

                        // flowWithLifecycle on the fragment lifecycle collects only while it is
                        // STARTED; retry re-subscribes after an exception only while
                        // loginInProgress is false, so a failure before any emission restarts the
                        // wait, while one after an emission falls to catch and is dropped.
                        loginTabViewModel
                            .pinLoginFlow(pinCode)
                            .flowWithLifecycle(lifecycle)
                            .onEach { loginInProgress = true; profileLoginCoroutine(it) }
                            .retry { !loginInProgress }
                            .catch { }
                            .launchIn(viewLifecycleOwner.lifecycleScope)
                    }

                    // PINの取得に失敗した場合はエラーメッセージを表示する
                    is ApiResult.Failure -> {
                        val appError = it.error
                        val okButtonName = "閉じる"
                        val errorType = ApiErrorType.PINCODE
                        // throwErr keeps its default of true and dispatchKey stays null.
                        actionShowNetworkErrorDialog(okButtonName, errorType, appError)
                    }
                }
            }

            settingEvent()
        }
    }

    /**
     * Suspends because decideNextScreen does; every caller in this file launches it in
     * lifecycleScope.
     */
    internal suspend fun profileJudge() {
        when (profileViewModel.decideNextScreen()) {
            ProfileJudgeResult.PROFILE_SELECT -> {
                val intent = Intent(activity, ProfileSelectActivity::class.java)
                // Profile selection is opened with back navigation turned off.
                intent.putExtras(ProfileSelectActivity.ExtrasSpec) {
                    canGoBack = false
                }
                startActivity(intent)
            }
            ProfileJudgeResult.PASSCODE -> {
                val intent = Intent(activity, PassCodeInputActivity::class.java)
                startActivity(intent)
            }
            ProfileJudgeResult.MAIN_PROFILE_SELECT -> {
                lifecycleScope.launch {
                    startActivity(
                        Intent(activity,
                            HomeActivity::class.java).apply {
                            applyLaunchFlags()
                        })
                }
            }
            else -> {
                // Suspends until the membership number flow completes; each emission starts
                // HomeActivity, and a newer emission cancels the handling of the previous one.
                profileViewModel.loadMembershipNumber().collectLatest {
                    startActivity(
                        Intent(activity,
                            HomeActivity::class.java).apply {
                            applyLaunchFlags()
                        })
                }
            }
        }
    }

    private fun settingEvent() {
        // One observer, registered under the tag "id_renewal_notice_event", handles every event
        // type below for the view's lifetime.
        EventBus.getEventLiveData().observeWithTag(viewLifecycleOwner, "id_renewal_notice_event") { event ->
            when (event) {
                is ProfileEvent.ClosePassCode -> {
                    lifecycleScope.launch {
                        profileJudge()
                    }
                }
                is LoginFragmentEvent.LoginProcessSuccess -> {
                    lifecycleScope.launch {
                        profileJudge()
                    }
                }
                is DialogActionEvent.DialogAgree -> {
                    // The same dialog result has two meanings: the USER_STATUS code tag stops the
                    // screen-saver timer and goes straight home, while the
                    // "user_status_event_dialog" tag from actionShowNetworkErrorDialog goes
                    // through profileJudge.
                    if (event.dialogTag == ApiErrorType.USER_STATUS.code) {
                        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                        startActivity(
                            Intent(activity,
                                HomeActivity::class.java).apply {
                                applyLaunchFlags()
                            })
                    }
                    if (event.dialogTag == "user_status_event_dialog") {
                        lifecycleScope.launch {
                            profileJudge()
                        }
                    }
                }
                is DialogActionEvent.DialogRefuse -> {
                    // Refuse is handled exactly like agree for both tags.
                    if (event.dialogTag == ApiErrorType.USER_STATUS.code) {
                        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                        startActivity(
                            Intent(activity,
                                HomeActivity::class.java).apply {
                                applyLaunchFlags()
                            })
                    }
                    if (event.dialogTag == "user_status_event_dialog") {
                        lifecycleScope.launch {
                            profileJudge()
                        }
                    }
                }
                is LoginFragmentEvent.OldFodIdLogin -> {
                    lifecycleScope.launch {
                        // The progress dialog is closed before routing so it is not left over the
                        // next screen.
                        progressDialog.dismiss()
                        profileJudge()
                    }
                }
                LoginFragmentEvent.LoginFail -> {
                    // Ignored unless the PIN flow has emitted; clearing the flag lets a later PIN
                    // flow failure be retried again.
                    if (loginInProgress) {
                        lifecycleScope.launch {
                            progressDialog.dismiss()
                            loginInProgress = false
                        }
                    }
                }
                is DialogButtonEvent.OverviewDialogActionEvent -> {}
            }
        }
    }
}
