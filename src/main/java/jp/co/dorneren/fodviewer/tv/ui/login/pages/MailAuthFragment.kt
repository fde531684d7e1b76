/*
 * Runs the TV mail-authentication step of login: it shows the masked address, a QR code, a code
 * field, a submit button and a resend notice, and routes D-pad focus among those three controls.
 * Submitting shows the progress dialog and launches mailAuth(), while clicking the notice launches
 * resendAuthCode(). EventBus events observed in onViewCreated drive pass-code closing, post-login
 * profile handling, error dialogs and the dialog buttons, whose tags choose between logout and
 * navigation to the home or login screens. The screen saver timer is stopped while the screen is
 * shown and restarted in onStop and onDestroy.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ids.EventBus
import app.ids.StringIds
import app.profile2.ProfileJudgeResult
import app.profile2.ProfileViewModel
import app.arguments.FragmentArguments.argument
import dialog.BlockingDialog
import yj.ApiErrorDialogViewModel
import fod.tv.nav.Routes
import fod.tv.nav.maskEmail
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentMailAuthBinding
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.LoginFragmentEvent
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.event.ScreenSaverEvent
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import jp.co.dorneren.fodviewer.tv.ui.login.LoginFocusControl
import jp.co.dorneren.fodviewer.tv.ui.profile.PassCodeInputActivity
import jp.co.dorneren.fodviewer.tv.ui.profile.ProfileSelectActivity
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showApiErrorDialogWithDetail
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showApiErrorDialogWithoutSecondary
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.util.LazyUtil.lazyValue
import splitties.bundle.putExtras
import ui2.hideKeyboard
import views.addFocusBrightFrame
import qrcode.setQrCode
import kotlin.time.Duration.Companion.seconds

/**
 * Both values equal the string literals passed as dialogTag below and matched in the DialogAgree
 * and DialogRefuse branches, so a tag change must be made in every place for the button handling
 * to keep working.
 */
private const val MAIL_AUTH_PROFILE_ERROR_DIALOG_TAG = "mail_auth_profile_etc_event_dialog"
private const val MAIL_AUTH_USER_STATUS_PROFILE_ERROR_DIALOG_TAG = "mail_auth_fragment_user_status_event_dialog"

class MailAuthFragment : Fragment(R.layout.fragment_mail_auth), LoginFocusControl {

    /**
     * Generated binding for the fragment_mail_auth layout; it is used from onViewCreated onward
     * and inside the listeners registered there.
     */
    internal val binding: FragmentMailAuthBinding by FragmentViewBindingDelegate(
        FragmentMailAuthBinding::class.java,
        this,
    )

    /**
     * viewModels() scopes each of these three to this fragment, so each is created on first access
     * and is not shared with the activity or sibling fragments.
     */
    internal val loginViewModel: LoginTabViewModel by viewModels()

    internal val apiErrorDialogViewModel: ApiErrorDialogViewModel by viewModels()

    internal val profileViewModel: ProfileViewModel by viewModels()

    /**
     * Created lazily because requireContext() throws before the fragment is attached; it is shown
     * in onViewCreated and on submit, and dismissed in onResume and when the timer job finishes.
     */
    internal val progressDialog by lazy {
        BlockingDialog(requireContext())
    }

    /**
     * mailAddress, hashkey and ref are kept through the argument() delegate; mailAddress is masked
     * for display and ref decides where finishFragment() returns.
     */
    var mailAddress: String by argument()

    var hashkey: String by argument()

    var ref: String by argument()

    /**
     * context!! throws if read while detached; this string and the next are first read in the QR
     * coroutine started from onViewCreated, and both are passed to buildMembershipRefererUrl.
     */
    private val notReceive: String by lazyValue {
        context!!.resources.getString(StringIds.notReceive)
    }

    private val notReceiveUr: String by lazyValue {
        context!!.resources.getString(StringIds.notReceiveUrl)
    }

    /**
     * Holds the pending 15-second job so that a new timerAction() call cancels the old countdown
     * instead of running two.
     */
    internal var timerTask: Job? = null

    /**
     * Set by firstFocus() and consumed once in onResume, which moves focus to the code field and
     * then clears it.
     */
    private var forceFocus = false

    /**
     * Errors are routed by code and type: 2800 with USER_STATUS shows the detail dialog under the
     * user-status tag; 2800 with any other type is re-posted as ProfileErrorEvent; every other
     * code gets the dialog without a secondary button, using the caller's title, refresh flag and
     * secondary text.
     */
    internal fun actionShowNetworkErrorDialog(
        title: String? = null,
        errorType: ApiErrorType,
        appError: AppError,
        isRefreshDialog: Boolean = true,
        familySecondaryString: String? = null,
    ) {
        if (appError.retrieveErrorCodeNum() == 2800) {
            if (errorType == ApiErrorType.USER_STATUS) {
                showApiErrorDialogWithDetail(
                    "新規登録に進む",
                    "ホームへ",
                    errorType,
                    appError,
                    dialogTag = "mail_auth_fragment_user_status_event_dialog",
                )
            } else {
                // The event observer in onViewCreated handles this: since 2800 is not 2811, it
                // shows the detail dialog tagged mail_auth_profile_etc_event_dialog with
                // ApiErrorType.PROFILE.
                EventBus.post(ProfileEvent.ProfileErrorEvent(appError))
            }
        } else {
            showApiErrorDialogWithoutSecondary(
                title,
                errorType,
                appError,
                isRefreshDialog,
                familySecondaryString,
            )
        }
    }

    internal fun finishFragment() {
        // HomeActivityから遷移した場合HomeActivityに戻す
        if (ref == Routes.mypageRoute || ref == Routes.homeRoute) {
            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
            val intent = Intent(activity, HomeActivity::class.java)
            intent.applyLaunchFlags()
            startActivity(intent)
        } else {
            // When ref is neither the mypage nor the home route, the hosting activity is finished;
            // nothing happens if the fragment is detached.
            activity?.finish()
        }
    }

    /**
     * Suspends while decideNextScreen() runs, then opens the screen it chooses; the default branch
     * keeps suspending while loadMembershipNumber() emits, and collectLatest cancels handling of
     * an older result when a newer one arrives.
     */
    internal suspend fun profileJudge() {
        when (profileViewModel.decideNextScreen()) {
            ProfileJudgeResult.PROFILE_SELECT -> {
                val intent = Intent(
                    activity,
                    ProfileSelectActivity::class.java,
                )
                intent.putExtras(ProfileSelectActivity.ExtrasSpec) {
                    fromLogin = false
                }
                startActivity(intent)
            }

            ProfileJudgeResult.PASSCODE -> {
                val intent = Intent(activity, PassCodeInputActivity::class.java)
                startActivity(intent)
            }

            ProfileJudgeResult.MAIN_PROFILE_SELECT -> {
                // Launched separately, so profileJudge() returns without waiting for
                // notifyLoginProcessSuccess().
                lifecycleScope.launch {
                    notifyLoginProcessSuccess()
                }
            }

            else -> {
                profileViewModel
                    .loadMembershipNumber()
                    .collectLatest { result ->
                        profileJudgeResult(result)
                    }
            }
        }
    }

    /**
     * Restarts the resend countdown: 15 seconds after the latest call, the notice becomes fully
     * opaque and enabled and the progress dialog closes. The job runs in the fragment's
     * lifecycleScope, so it is cancelled when the fragment is destroyed.
     */
    internal fun timerAction() {
        timerTask?.cancel()
        timerTask = lifecycleScope.launch {
            delay(15.seconds)
            binding.noticeText.apply {
                alpha = 1f
                isEnabled = true
            }
            progressDialog.dismiss()
        }
    }

    fun firstFocus() {
        forceFocus = true
    }

    /**
     * onStop and onDestroy both post StartTimerScreenSaverEvent, pairing with the stop events
     * posted in onViewCreated and onResume.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.post(ScreenSaverEvent.StartTimerScreenSaverEvent)
    }

    /**
     * Each resume stops the screen saver timer, applies a pending firstFocus() request, closes any
     * open progress dialog, and tells the login view model that the screen is displayed.
     */
    override fun onResume() {
        super.onResume()
        EventBus.post(ScreenSaverEvent.StopTimerScreenSaverEvent)
        if (forceFocus) {
            binding.authCodeInput.requestFocus()
            forceFocus = false
        }
        progressDialog.dismiss()
        loginViewModel.onMailAuthDisplayed()
    }

    override fun onStop() {
        super.onStop()
        EventBus.post(ScreenSaverEvent.StartTimerScreenSaverEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressDialog.show()
        EventBus.post(ScreenSaverEvent.StopTimerScreenSaverEvent)
        // Submit starts disabled at 0.3 alpha; the authCode observer below enables it once the
        // code is non-empty.
        binding.submitButton.apply {
            alpha = 0.3f
            isEnabled = false
        }
        binding.apply {
            // Setting the lifecycle owner lets LiveData expressions in the layout update while the
            // view exists.
            lifecycleOwner = viewLifecycleOwner
            viewModel = loginViewModel
        }
        // The QR image is set only after the coroutine has built the referer URL, so it can appear
        // after the rest of the view.
        lifecycleScope.launch {
            binding.logoImage.setQrCode(
                loginViewModel.createUrl().buildMembershipRefererUrl(notReceive, notReceiveUr),
            )
        }
        binding.sendText.text = mailAddress.maskEmail() + "に送信された認証コードを入力してください。"
        // Events are observed under the tag main_auth_event for the view's lifetime; each branch
        // handles one event type, and any other type is ignored.
        EventBus.getEventLiveData().observeWithTag(viewLifecycleOwner, "main_auth_event") {
            when (it) {
                is ProfileEvent.ClosePassCode -> {
                    lifecycleScope.launch {
                        handleClosePassCode(it)
                    }
                }
                is LoginFragmentEvent.LoginProcessSuccess -> {
                    lifecycleScope.launch {
                        observeProfileSettings()
                    }
                }
                is ProfileEvent.ProfileErrorEvent -> {
                    // Only 2811 gets the close-only USER_STATUS dialog; every other code,
                    // including 2800 from actionShowNetworkErrorDialog, gets the detail dialog
                    // whose tag routes its buttons below.
                    if (it.appError.retrieveErrorCodeNum() == 2811) {
                        showApiErrorDialogWithoutSecondary(
                            title = "閉じる",
                            errorType = ApiErrorType.USER_STATUS,
                            appError = it.appError,
                        )
                    } else {
                        // 2800はこっちを通る
                        showApiErrorDialogWithDetail(
                            title = "新規登録に進む",
                            button = "ホームへ",
                            errorType = ApiErrorType.PROFILE,
                            appError = it.appError,
                            dialogTag = "mail_auth_profile_etc_event_dialog",
                        )
                    }
                }
                is DialogActionEvent.DialogAgree -> {
                    // Agree on a USER_STATUS-coded dialog stops the screen saver timer and starts
                    // HomeActivity; agree on either mail-auth dialog logs out and reopens
                    // LoginActivity.
                    when (it.dialogTag) {
                        ApiErrorType.USER_STATUS.code -> {
                            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                            val intent = Intent(activity, HomeActivity::class.java)
                            intent.applyLaunchFlags()
                            startActivity(intent)
                        }

                        "mail_auth_fragment_user_status_event_dialog", "mail_auth_profile_etc_event_dialog" -> {
                            // MainScope is not tied to this fragment's lifecycle, so the logout
                            // coroutine keeps running after LoginActivity is started.
                            MainScope().launch {
                                logoutFromMailAuth()
                            }
                            runCatching { }
                            val intent = Intent(activity, LoginActivity::class.java)
                            intent.applyLaunchFlags()
                            // LoginActivity opens on the SignUp tab with ref set to the home route
                            // and exLaunch enabled.
                            intent.putExtras(LoginActivity.ExtrasSpec) {
                                ref = Routes.homeRoute
                                exLaunch = true
                                firstTab = LoginActivity.FirstTab.SignUp
                            }
                            startActivity(intent)
                        }
                    }
                }
                is DialogActionEvent.DialogRefuse -> {
                    // Both tags share one rule: if there is no current profile or it is not the
                    // main profile (null counts as not main), logout runs in MainScope and
                    // HomeActivity opens; for the main profile, logout runs in lifecycleScope and
                    // no navigation is started here.
                    when (it.dialogTag) {
                        "mail_auth_fragment_user_status_event_dialog" -> {
                            if (FodApplication.AppState.currentProfile?.isMainProfile != true) {
                                MainScope().launch {
                                    logoutFromMailAuth()
                                }
                                runCatching { }
                                FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                                val intent = Intent(activity, HomeActivity::class.java)
                                intent.applyLaunchFlags()
                                startActivity(intent)
                            } else {
                                lifecycleScope.launch {
                                    logoutFromMailAuth()
                                }
                            }
                        }

                        "mail_auth_profile_etc_event_dialog" -> {
                            if (FodApplication.AppState.currentProfile?.isMainProfile != true) {
                                MainScope().launch {
                                    logoutFromMailAuth()
                                }
                                runCatching { }
                                FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                                val intent = Intent(activity, HomeActivity::class.java)
                                intent.applyLaunchFlags()
                                startActivity(intent)
                            } else {
                                lifecycleScope.launch {
                                    logoutFromMailAuth()
                                }
                            }
                        }
                    }
                }
            }
        }
        // An empty code disables submit at 0.3 alpha; for example, typing one digit enables it at
        // full alpha, and clearing the field disables it again.
        loginViewModel.authCode
            .observe(viewLifecycleOwner) { authCode ->
                binding.submitButton.apply {
                    isEnabled = authCode.isNotEmpty()
                    alpha = if (authCode.isNotEmpty()) 1f else 0.3f
                }
            }

        binding.authCodeInput.apply {
            // NEXT hides the keyboard and moves focus to submit if it is enabled, else to the
            // notice if that is enabled, else focus stays; PREVIOUS hides the keyboard and keeps
            // focus here. Returning true consumes the action.
            setOnEditorActionListener { v, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        activity?.hideKeyboard(v, false)
                        if (binding.submitButton.isEnabled) {
                            binding.submitButton.requestFocus()
                        } else if (binding.noticeText.isEnabled) {
                            binding.noticeText.requestFocus()
                        }
                        true
                    }
                    EditorInfo.IME_ACTION_PREVIOUS -> {
                        activity?.hideKeyboard(v, false)
                        v.requestFocus()
                        true
                    }
                    else -> false
                }
            }
            // Only ACTION_DOWN is handled, and key-up returns false. Left and Back are passed to
            // LoginActivity when it is the host, and Up is consumed so focus cannot leave the
            // field upward.
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_LEFT,
                        KeyEvent.KEYCODE_BACK,
                        -> {
                            (activity as? LoginActivity)?.onBackAndLeftKeyPressed()
                            true
                        }

                        // Down skips a disabled submit button and goes to the notice if that is
                        // enabled; with both disabled, the key is consumed and focus stays.
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            if (
                                binding.submitButton.isEnabled
                            ) {
                                binding.submitButton.requestFocus()
                            } else if (binding.noticeText.isEnabled) {
                                binding.noticeText.requestFocus()
                            }
                            true
                        }
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            true
                        }
                        else -> false
                    }
                } else {
                    false
                }
            }
        }
        binding.submitButton.apply {
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_LEFT,
                        KeyEvent.KEYCODE_BACK,
                        -> {
                            (activity as? LoginActivity)?.onBackAndLeftKeyPressed()
                            true
                        }

                        // Down reaches the notice only when it is enabled, and the key is consumed
                        // either way; Up always returns to the code field.
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            if (binding.noticeText.isEnabled) binding.noticeText.requestFocus()
                            true
                        }
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            binding.authCodeInput.requestFocus()
                            true
                        }
                        else -> false
                    }
                } else {
                    false
                }
            }
        }
        binding.noticeText.apply {
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_LEFT,
                        KeyEvent.KEYCODE_BACK,
                        -> {
                            (activity as? LoginActivity)?.onBackAndLeftKeyPressed()
                            true
                        }

                        // Down scrolls the container to its bottom instead of moving focus; Up
                        // goes to submit when it is enabled, otherwise to the code field.
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            binding.scrollContainer.fullScroll(View.FOCUS_DOWN)
                            true
                        }
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            if (binding.submitButton.isEnabled) {
                                binding.submitButton.requestFocus()
                            } else {
                                binding.authCodeInput.requestFocus()
                            }
                            true
                        }
                        else -> false
                    }
                } else {
                    false
                }
            }
        }
        // Each click starts a new resend coroutine in lifecycleScope.
        binding.noticeText.setOnClickListener {
            lifecycleScope.launch {
                resendAuthCode()
            }
        }

        binding.submitButton.setOnClickListener {
            // The progress dialog is shown before mailAuth() starts, so it is visible while that
            // call runs.
            progressDialog.show()
            lifecycleScope.launch {
                mailAuth()
            }
        }

        // Adds the focus highlight frame to each of the three focusable controls.
        binding.submitButton.addFocusBrightFrame()
        binding.noticeText.addFocusBrightFrame()
        binding.authCodeInput.addFocusBrightFrame()
    }

    /**
     * Called through LoginFocusControl to put focus on the code field.
     */
    override fun requireFocusView() {
        binding.authCodeInput.requestFocus()
    }
}
