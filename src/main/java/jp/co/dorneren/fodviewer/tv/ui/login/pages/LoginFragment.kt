/*
 * Runs the TV login screen, which offers email/password login and, alongside it, a PIN-code login
 * shown as a QR code. onViewCreated binds the views, wires the login button to runLoginFlow and
 * starts collecting the PIN code; settingEvent then reacts to EventBus events. Those events lead
 * either through profileJudge to the next profile screen or through error dialogs whose buttons
 * come back as dialog events. The pinCodeLoginMod flag ties a PIN-flow emission to a later
 * LoginFail. The screen saver timer is stopped when the view is created or resumed, and restarted
 * on stop or destroy.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.ids.EventBus
import app.R
import app.arguments.FragmentArguments.argument
import dialog.BlockingDialog
import yj.ApiErrorDialogViewModel
import flows.collectIn
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.FragmentLoginBinding
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.DialogButtonEvent
import jp.co.dorneren.fodviewer.tv.model.event.LoginFragmentEvent
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.event.ScreenSaverEvent
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import jp.co.dorneren.fodviewer.tv.ui.login.LoginFocusControl
import jp.co.dorneren.fodviewer.tv.ui.login.LoginViewModel
import jp.co.dorneren.fodviewer.tv.ui.profile.PassCodeInputActivity
import jp.co.dorneren.fodviewer.tv.ui.profile.ProfileSelectActivity
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showErrorDialog
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showNetworkErrorDialog
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showTwoButtonErrorDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import fod.tv.nav.Routes
import app.grid.SurveyScreenHandler
import app.profile2.ProfileJudgeResult
import app.profile2.ProfileViewModel
import splitties.bundle.putExtras
import views.addFocusBrightFrame
import qrcode.setQrCode

class LoginFragment : Fragment(R.layout.fragment_login), LoginFocusControl {

    /** 通常のDEVICEログインかPINコードログインかの判定 */
    internal var pinCodeLoginMod = false

    internal val viewModel: LoginTabViewModel by viewModels()

    internal val hostViewModel: LoginViewModel by activityViewModels()

    internal val profileViewModel: ProfileViewModel by viewModels()

    internal val apiErrorDialogViewModel: ApiErrorDialogViewModel by viewModels()

    private var userStatusData: UserStatus? = null

    internal val binding: FragmentLoginBinding by FragmentViewBindingDelegate(FragmentLoginBinding::class.java, this)

    /**
     * Route that finishFragment compares against. The mypage or home route relaunches
     * HomeActivity; any other value just finishes the host activity.
     */
    var ref: String by argument()

    /**
     * Lazy because requireContext() is only valid once the fragment is attached; it is first
     * touched on a click or an event.
     */
    internal val progressDialog by lazy { BlockingDialog(requireContext()) }

    /**
     * Built on first use in onViewCreated, after the binding exists. The back or left key is
     * forwarded to the host only when it is a LoginActivity; otherwise the key does nothing.
     */
    private val presenter: SurveyScreenHandler by lazy {
        LoginFragmentPresenter(
            binding,
            object : Callback {
                override fun onBackAndLeftKeyPressed() {
                    (activity as? LoginActivity)?.onBackAndLeftKeyPressed()
                }
            },
            requireActivity(),
        )
    }

    /**
     * Error code 2800 is special-cased. With USER_STATUS it shows the two-button dialog whose tag
     * settingEvent handles. With any other type it is reposted as a ProfileErrorEvent, which
     * settingEvent turns into the profile_etc_event_dialog. For example, 2800 with PINCODE ends in
     * the profile dialog, not the network dialog.
     */
    internal fun actionShowNetworkErrorDialog(
        btnStr: String? = null,
        type: ApiErrorType,
        it: AppError,
        dismissible: Boolean = true,
        tag: String? = null,
    ) {
        if (it.retrieveErrorCodeNum() == 2800) {
            val defaultType = ApiErrorType.USER_STATUS
            if (type == defaultType) {
                showTwoButtonErrorDialog(
                    "新規登録に進む",
                    "ホームへ",
                    defaultType,
                    it,
                    tag = "login_fragment_user_status_event_dialog",
                )
            } else {
                EventBus.post(ProfileEvent.ProfileErrorEvent(it))
            }
        } else {
            showNetworkErrorDialog(
                btnStr,
                type,
                it,
                dismissible,
                tag,
            )
        }
    }

    internal fun finishFragment() {
        // Callers that came from mypage or home get a fresh HomeActivity with launch flags
        // applied, and the screen saver timer is stopped first. Any other ref simply closes the
        // login activity.
        if (ref == Routes.mypageRoute || ref == Routes.homeRoute) {
            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
            Intent(activity, HomeActivity::class.java).apply {
                applyLaunchFlags()
                startActivity(this)
            }
        } else {
            activity?.finish()
        }
    }

    internal suspend fun profileJudge() {
        // Suspends until decideNextScreen returns. PASSCODE and PROFILE_SELECT start their
        // activity without closing this one. Profile selection opens with isEditMode false.
        when (profileViewModel.decideNextScreen()) {
            ProfileJudgeResult.PASSCODE -> {
                Intent(activity, PassCodeInputActivity::class.java).apply {
                    startActivity(this)
                }
            }

            ProfileJudgeResult.PROFILE_SELECT -> {
                Intent(activity, ProfileSelectActivity::class.java).apply {
                    putExtras(ProfileSelectActivity.ExtrasSpec) {
                        isEditMode = false
                    }
                    startActivity(this)
                }
            }

            ProfileJudgeResult.MAIN_PROFILE_SELECT -> {
                // Launched as its own coroutine, so profileJudge returns without waiting for
                // completeProfileJudge.
                lifecycleScope.launch {
                    // メインプロファイル選択画面
                    completeProfileJudge()
                }
            }

            else -> {
                // Waits for the membership number flow and calls finishFragment on each emission.
                // collectLatest cancels a still-running handler when a newer value arrives.
                profileViewModel.loadMembershipNumber()
                    .collectLatest {
                        finishFragment()
                    }
            }
        }
    }

    private fun settingEvent() {
        // The login button stays dimmed at 0.3 until inputCheck passes. Email and password each
        // re-run the same check, so a change to either field updates the button.
        viewModel.userEmail.observe(viewLifecycleOwner) {
            if (viewModel.inputCheck()) {
                binding.loginButton.alpha = 1f
            } else {
                binding.loginButton.alpha = 0.3f
            }
        }
        viewModel.userPassword.observe(viewLifecycleOwner) {
            if (viewModel.inputCheck()) {
                binding.loginButton.alpha = 1f
            } else {
                binding.loginButton.alpha = 0.3f
            }
        }
        // A single tagged observer bound to the view lifecycle handles every event this screen
        // reacts to. Events of other types fall through the when.
        EventBus.getEventLiveData().observeWithTag(viewLifecycleOwner, "id_renewal_notice_event") {
            when (it) {
                is ProfileEvent.ClosePassCode -> {
                    lifecycleScope.launch {
                        profileJudge()
                    }
                }

                is LoginFragmentEvent.LoginProcessSuccess -> {
                    lifecycleScope.launch {
                        observeProfileSettings()
                    }
                }

                LoginFragmentEvent.LoginFail -> {
                    progressDialog.dismiss()
                    // Only a PIN login logs out on failure; a failed email login just closes the
                    // progress dialog. The flag is cleared synchronously, before the launched
                    // logout runs.
                    if (pinCodeLoginMod) {
                        lifecycleScope.launch {
                            logout()
                        }
                        pinCodeLoginMod = false
                    }
                }

                is LoginFragmentEvent.OldFodIdLogin -> {
                    lifecycleScope.launch {
                        LoginFragmentSettingEvent34(this@LoginFragment)()
                    }
                }

                is ProfileEvent.ProfileErrorEvent -> {
                    // Code 2811 gets a single close-button dialog. Every other profile error
                    // offers sign-up or home, tagged so that DialogAgree and DialogRefuse can
                    // recognise it.
                    if (it.appError.retrieveErrorCodeNum() == 2811) {
                        showErrorDialog("閉じる", ApiErrorType.USER_STATUS, it.appError)
                    } else {
                        showTwoButtonErrorDialog(
                            "新規登録に進む",
                            "ホームへ",
                            ApiErrorType.PROFILE,
                            it.appError,
                            tag = "profile_etc_event_dialog",
                        )
                    }
                }

                is DialogButtonEvent.OverviewDialogActionEvent -> {
                }

                is DialogActionEvent.DialogAgree -> {
                    // Agree actions are dispatched by dialog tag. USER_STATUS goes home, PINCODE
                    // closes the activity, and both profile tags log out and reopen login on the
                    // sign-up tab.
                    when (it.dialogTag) {
                        ApiErrorType.USER_STATUS.code -> {
                            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                            Intent(activity, HomeActivity::class.java).apply {
                                applyLaunchFlags()
                                startActivity(this)
                            }
                        }
                        ApiErrorType.PINCODE.code -> {
                            activity?.finish()
                        }
                        "profile_etc_event_dialog",
                        "login_fragment_user_status_event_dialog",
                        -> {
                            // MainScope is not tied to this fragment's lifecycle, so this logout
                            // coroutine keeps running after the fragment is destroyed by the
                            // activity switch.
                            MainScope().launch {
                                logoutFromSettings()
                            }.runCatching { }
                            // The new login screen starts on the SignUp tab with ref set to home.
                            // After sign-up, finishFragment therefore relaunches HomeActivity.
                            Intent(activity, LoginActivity::class.java).apply {
                                applyLaunchFlags()
                                putExtras(LoginActivity.ExtrasSpec) {
                                    ref = Routes.homeRoute
                                    exLaunch = true
                                    firstTab = LoginActivity.FirstTab.SignUp
                                }
                                startActivity(this)
                            }
                        }
                    }
                }
                is DialogActionEvent.DialogRefuse -> {
                    if (it.dialogTag == "login_fragment_user_status_event_dialog" || it.dialogTag == "profile_etc_event_dialog") {
                        // A missing or non-main current profile is logged out and sent home. The
                        // main profile instead runs logout() in the fragment's own scope.
                        if (FodApplication.AppState.currentProfile?.isMainProfile != true) {
                            MainScope().launch {
                                logoutFromSettings()
                            }.runCatching { }
                            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                            Intent(activity, HomeActivity::class.java).apply {
                                applyLaunchFlags()
                                startActivity(this)
                            }
                        } else {
                            lifecycleScope.launch {
                                logout()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Paired with onStop, this restarts the screen saver whenever the login screen leaves
        // view. onResume and onViewCreated stop it again.
        super.onDestroy()
        EventBus.post(ScreenSaverEvent.StartTimerScreenSaverEvent)
    }

    override fun onResume() {
        super.onResume()
        EventBus.post(ScreenSaverEvent.StopTimerScreenSaverEvent)
        // Notifies the view model on every resume, including returns from the passcode or profile
        // activities.
        viewModel.onDisplayed()
    }

    override fun onStop() {
        super.onStop()
        EventBus.post(ScreenSaverEvent.StartTimerScreenSaverEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.post(ScreenSaverEvent.StopTimerScreenSaverEvent)
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            this.viewModel = this@LoginFragment.viewModel

            emailInput.addFocusBrightFrame()
            passwordInput.addFocusBrightFrame()

            loginButton.addFocusBrightFrame()
            loginButton.setOnClickListener {
                // When tryLogin refuses, nothing is shown. The progress dialog is only dismissed
                // later by LoginFail or by the success path.
                if (this@LoginFragment.viewModel.tryLogin()) {
                    progressDialog.show()
                    lifecycleScope.launch {
                        runLoginFlow()
                    }
                }
            }
        }
        presenter.setFocus()
        presenter.setKeyBoardAction()

        // Scoped to the view lifecycle so the callback is removed with the view. The back key
        // takes the same path as the presenter's left key.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            (activity as? LoginActivity)?.run {
                onBackAndLeftKeyPressed()
            }
        }

        // On Success, the code text goes into errorText and the QR image encodes the URL built by
        // the host view model. A Failure shows a PINCODE dialog with a close button.
        viewModel.pinCode.collectIn(viewLifecycleOwner.lifecycleScope) { pinCodeResult ->
            when (pinCodeResult) {
                is ApiResult.Success -> {
                    val pinCode = pinCodeResult.value
                    binding.errorText.text = pinCode.code
                    hostViewModel.createUrl().buildUrl(pinCode.url.toString()).also {
                        binding.logoImage.setQrCode(it)
                    }
                    // The poll flow only runs while the lifecycle is at least STARTED. It retries
                    // while the fragment is attached and shouldRetryPinCode accepts the error; any
                    // error left over is swallowed by catch, which ends the flow silently.
                    viewModel.pinLoginFlow(pinCode)
                        .flowWithLifecycle(lifecycle)
                        .onEach {
                            pinCodeLoginMod = true
                            pinCodeLogin(it)
                        }
                        .retry { isAdded && shouldRetryPinCode(it) }
                        .catch { }
                        .launchIn(viewLifecycleOwner.lifecycleScope)
                }
                is ApiResult.Failure -> {
                    actionShowNetworkErrorDialog("閉じる", ApiErrorType.PINCODE, pinCodeResult.error)
                }
            }
        }
        settingEvent()
    }

    /**
     * Satisfies LoginFocusControl by moving focus to the email field.
     */
    override fun requireFocusView() {
        binding.emailInput.requestFocus()
    }

    /**
     * Lets the presenter hand back/left key presses to the fragment without depending on
     * LoginActivity itself.
     */
    interface Callback {
        fun onBackAndLeftKeyPressed()
    }
}
