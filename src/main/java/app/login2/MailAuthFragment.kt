/*
 * Runs the email-code login screen on a TV: it shows the masked address and a QR code, takes the
 * code the user enters, and on submit chains loginViewModel calls (mail auth, token check, login,
 * user status). It then routes to home, profile selection or passcode entry. Key listeners move
 * D-pad focus between the code field, the submit button and the resend notice text. timerJob keeps
 * the resend notice disabled for 15 seconds after each resend. While the screen is resumed the
 * screen-saver timer is stopped through EventBus, and it is restarted on stop and destroy.
 * EventBus events from the passcode screen and the error-dialog buttons decide where to navigate
 * next.
 */
package app.login2

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.account.AccountFragment
import app.ids.EventBus
import app.ids.LayoutIds
import app.ids.StringIds
import app.profile2.ProfileJudgeResult
import app.profile2.ProfileViewModel
import app.arguments.FragmentArguments.argument
import app.util.LazyUtil.lazyValue
import dialog.BlockingDialog
import yj.ApiErrorDialogViewModel
import flows.collectIn
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.FragmentMailAuthBinding
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.MyPageEvent
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.event.ScreenSaverEvent
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import jp.co.dorneren.fodviewer.tv.ui.login.pages.LoginTabViewModel
import jp.co.dorneren.fodviewer.tv.ui.profile.PassCodeInputActivity
import jp.co.dorneren.fodviewer.tv.ui.profile.ProfileSelectActivity
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showApiErrorDialogWithDetail
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showApiErrorDialogWithoutSecondary
import ui2.hideKeyboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import fod.tv.nav.Routes
import fod.tv.nav.maskEmail
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import splitties.bundle.putExtras
import qrcode.setQrCode
import kotlin.time.Duration.Companion.seconds

/**
 * As an AccountFragment.NavigableTab it always reports its content ready, and it accepts focus
 * moved in from the tab by focusing the code field.
 */
class MailAuthFragment : Fragment(LayoutIds.fragment_mail_auth), AccountFragment.NavigableTab {

    private val binding by FragmentViewBindingDelegate(FragmentMailAuthBinding::class.java, this)
    private val apiErrorDialogViewModel by viewModels<ApiErrorDialogViewModel>()
    private val loginViewModel by viewModels<LoginTabViewModel>()
    private val profileViewModel by viewModels<ProfileViewModel>()
    /**
     * Built on first use because it needs a context. onViewCreated shows it and onResume dismisses
     * it; the login flow, its failures and the resend timer also dismiss it.
     */
    private val progressDialog by lazy {
        BlockingDialog(requireContext())
    }
    /**
     * Both values come from the fragment arguments. hashkey goes to both the resend and the auth
     * request; mailAddress is only displayed, in masked form.
     */
    var mailAddress: String by argument(this)
    var hashkey: String by argument(this)
    /**
     * Set at the end of onViewCreated so that the next onResume moves focus to the code field
     * exactly once, then clears it.
     */
    private var isChangedFocus = false
    /**
     * The pending job that re-enables the resend notice. Each resend replaces it, and a successful
     * login cancels it.
     */
    private var timerJob: Job? = null

    /**
     * Resolved on first access, which is the QR coroutine in onViewCreated; both strings go into
     * the QR URL.
     */
    private val notReceive by lazyValue { context!!.resources.getString(StringIds.not_receive) }
    private val notReceiveUr by lazyValue { context!!.resources.getString(StringIds.not_receive_ur) }

    private fun onAuthCodeFocusChanged(v: View, hasFocus: Boolean) {
        // Only losing focus hides the keyboard; gaining focus leaves it as is.
        if (!hasFocus) {
            activity?.let { it.hideKeyboard(v, false) }
        }
    }

    private fun onAuthCodeKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_DOWN is handled, so the matching ACTION_UP falls through to default
        // handling.
        if (event.action != KeyEvent.ACTION_DOWN) return false
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.KEYCODE_BACK -> {
                returnToAccountTab()
                true
            }

            // DOWN goes to the submit button when a code is entered, else to the resend notice if
            // its timer has ended. Example: empty code and timer still running means both are
            // disabled, so the key is consumed and focus stays put.
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (binding.submitButton.isEnabled) {
                    binding.submitButton.requestFocus()
                    true
                } else {
                    if (binding.noticeText.isEnabled) {
                        binding.noticeText.requestFocus()
                        true
                    } else {
                        true
                    }
                }
            }

            // UP is consumed so focus cannot leave the code field upward.
            KeyEvent.KEYCODE_DPAD_UP -> true
            else -> false
        }
    }

    /**
     * Focus handling for the submit button; left and back return to the account tab, the same as
     * in the other two handlers.
     */
    private fun onLoginButtonKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN) return false
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.KEYCODE_BACK -> {
                returnToAccountTab()
                true
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // When the resend notice is disabled the key is still consumed, so focus stays on
                // the button.
                if (binding.noticeText.isEnabled) {
                    binding.noticeText.requestFocus()
                    true
                } else {
                    true
                }
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                binding.authCodeInput.requestFocus()
                true
            }

            else -> false
        }
    }

    /**
     * onViewCreated passes its own binding into the parameter, so the parameter and this.binding
     * point to the same views; scrolling uses the parameter and focus changes use the property.
     */
    private fun onResendButtonKey(
        binding: FragmentMailAuthBinding,
        v: View,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN) return false
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.KEYCODE_BACK -> {
                returnToAccountTab()
                true
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // スクロールコンテナに限った下スクロール
                binding.scrollContainer.fullScroll(View.FOCUS_DOWN)
                true
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                // Going up skips the disabled submit button and lands on the code field when no
                // code has been entered.
                if (this.binding.submitButton.isEnabled) {
                    this.binding.submitButton.requestFocus()
                    true
                } else {
                    this.binding.authCodeInput.requestFocus()
                    true
                }
            }

            else -> false
        }
    }

    private fun onResendClick(v: View) {
        lifecycleScope.launch {
            // The resend result only chooses whether an error dialog is shown; the steps below run
            // on both success and failure.
            when (val result = loginViewModel.doResendAuthCode(hashkey)) {
                is ApiResult.Success -> Unit
                is ApiResult.Failure -> {
                    showApiErrorDialogWithoutSecondary(
                        title = "閉じる",
                        errorType = ApiErrorType.MAIL_AUTH,
                        appError = result.error,
                    )
                }
            }
            // After any resend the notice is dimmed and disabled, and timerAction re-enables it
            // after 15 seconds, so at most one resend can start per 15-second window.
            binding.authCodeInput.requestFocus()
            binding.noticeText.alpha = 0.3f
            binding.noticeText.isEnabled = false
            timerAction()
        }
    }

    private fun onLoginClick(v: View) {
        // Shown before the coroutine starts. Each failure branch dismisses it before showing its
        // dialog, and the success path dismisses it after the login is recorded.
        progressDialog.show()
        lifecycleScope.launch {
            when (val authResult =
                loginViewModel.doMailAuth(binding.authCodeInput.text.toString(), hashkey)) {
                is ApiResult.Failure -> {
                    progressDialog.dismiss()
                    showApiErrorDialogWithoutSecondary(
                        title = "閉じる",
                        errorType = ApiErrorType.MAIL_AUTH,
                        appError = authResult.error,
                    )
                    // Leaving the coroutine stops the chain, so a failed auth never reaches the
                    // token check.
                    return@launch
                }

                is ApiResult.Success -> {
                    // The value from mail auth is the token checked here, and the token check
                    // yields the uid passed to doLogin.
                    val token = authResult.value
                    when (val tokenResult = loginViewModel.loginTokenCheck(token)) {
                        is ApiResult.Failure -> {
                            progressDialog.dismiss()
                            showApiErrorDialogWithoutSecondary(
                                title = "閉じる",
                                errorType = ApiErrorType.LOGIN_TOKEN_CHECK,
                                appError = tokenResult.error,
                            )
                            return@launch
                        }

                        is ApiResult.Success -> {
                            val uid = tokenResult.value
                            loginViewModel.doLogin(uid)
                            // collectIn attaches to the fragment's lifecycleScope, so every
                            // userStatus emission runs this block and can start a navigation
                            // again.
                            loginViewModel.userStatus().collectIn(lifecycleScope) { status ->
                                when (status) {
                                    is ApiResult.Success -> {
                                        val mainProfile = status.value
                                        loginViewModel.onLoginSucceeded(
                                            userStatus = mainProfile,
                                            context = context
                                        )
                                        // On success the resend timer is cancelled, the dialog is
                                        // closed and the screen-saver timer is stopped before
                                        // navigating.
                                        timerJob?.cancel()
                                        progressDialog.dismiss()
                                        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                                        // Premium members go through profileJudge to choose the
                                        // next screen; everyone else syncs profile data and goes
                                        // straight to home.
                                        if (mainProfile.isPremiumMember) {
                                            //プロフィール設定の判定
                                            profileJudge()
                                        } else {
                                            //フリー会員
                                            loginViewModel.syncDataForProfile()
                                            val intent = Intent(
                                                activity,
                                                HomeActivity::class.java
                                            )
                                            intent.applyLaunchFlags()
                                            startActivity(intent)
                                        }
                                    }

                                    is ApiResult.Failure -> {
                                        progressDialog.dismiss()
                                        // Only error code 2800 gets the two-button dialog tagged
                                        // "mail_auth_user_status_event_dialog"; its button presses
                                        // return as DialogAgree or DialogRefuse events that are
                                        // handled in onViewCreated.
                                        if (status.error.retrieveErrorCodeNum() == 2800) {
                                            showApiErrorDialogWithDetail(
                                                title = "新規登録に進む",
                                                button = "ホームへ",
                                                errorType = ApiErrorType.USER_STATUS,
                                                appError = status.error,
                                                dialogTag = "mail_auth_user_status_event_dialog",
                                            )
                                        } else {
                                            showApiErrorDialogWithoutSecondary(
                                                title = "閉じる",
                                                errorType = ApiErrorType.USER_STATUS,
                                                appError = status.error,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * アカウントタブへ戻す。
     */
    private fun returnToAccountTab() {
        // Posted by the left and back keys in all three key handlers.
        EventBus.post(MyPageEvent.ReturnAccountTabEvent)
    }

    override fun isContentReady(): Boolean = true

    /**
     * Always claims the focus move and puts focus on the code field.
     */
    override fun canHandleFocusMove(): Boolean {
        binding.authCodeInput.requestFocus()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restarts the screen-saver timer that onResume and onViewCreated stop.
        EventBus.post(ScreenSaverEvent.StartTimerScreenSaverEvent)
    }

    override fun onResume() {
        super.onResume()
        EventBus.post(ScreenSaverEvent.StopTimerScreenSaverEvent)
        // Runs only on the first resume after onViewCreated, so returning from another screen does
        // not pull focus back to the code field.
        if (isChangedFocus) {
            binding.authCodeInput.requestFocus()
            isChangedFocus = false
        }
        // Closes the dialog that onViewCreated opened, and any dialog still open when the user
        // comes back from a launched activity.
        progressDialog.dismiss()
        loginViewModel.onMailAuthDisplayed()
    }

    override fun onStop() {
        super.onStop()
        EventBus.post(ScreenSaverEvent.StartTimerScreenSaverEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays visible until onResume dismisses it.
        progressDialog.show()
        EventBus.post(ScreenSaverEvent.StopTimerScreenSaverEvent)
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = loginViewModel
            // Submit starts dimmed and disabled; the authCode observer below enables it once text
            // exists.
            submitButton.alpha = 0.3f
            submitButton.isEnabled = false
        }
        lifecycleScope.launch {
            val imageView = binding.logoImage
            // The QR code encodes a membership referer URL built from the two lazily loaded
            // strings.
            val url: String = loginViewModel.createUrl().buildMembershipRefererUrl(notReceive, notReceiveUr)
            imageView.setQrCode(url)
        }
        binding.authCodeInput.apply {
            onFocusChangeListener = View.OnFocusChangeListener(::onAuthCodeFocusChanged)
        }
        // Example: "" gives disabled at alpha 0.3; "1" gives enabled at alpha 1.0.
        loginViewModel.authCode.observe(viewLifecycleOwner) {
            binding.submitButton.isEnabled = it.isNotEmpty()
            binding.submitButton.alpha = if (it.isNotEmpty()) 1.0f else 0.3f
        }
        // The address is shown masked by maskEmail, followed by fixed instruction text.
        binding.sendText.text =
            mailAddress.maskEmail() + "宛に送信された認証コードを入力してください。"

        // Observed under the tag "profile_close_event" for the view's lifetime; the branches below
        // choose by event type and dialog tag.
        EventBus.getEventLiveData().observeWithTag(
            viewLifecycleOwner,
            "profile_close_event",
        ) { event ->
            when {
                event is ProfileEvent.ClosePassCode -> lifecycleScope.launch {
                    // A ClosePassCode event with isOk false does nothing; with isOk true, profiles
                    // are loaded before home opens.
                    if (!event.isOk) return@launch
                    profileViewModel.loadInitialProfiles()
                    val intent =
                        Intent(activity, HomeActivity::class.java)
                    intent.applyLaunchFlags()
                    startActivity(intent)
                }

                // エラーダイアログ：はい（ユーザステータス取得失敗）
                event is DialogActionEvent.DialogAgree
                        && event.dialogTag == "mail_auth_user_status_event_dialog"
                    -> {
                    // The agree button resets identification and opens LoginActivity on the
                    // sign-up tab, with the home route as ref and exLaunch set.
                    CoroutineScope(Dispatchers.Main).launch {
                        MainScope().launch {
                            apiErrorDialogViewModel.sendIdentificationReset()
                        }
                        runCatching { }

                        // Sign up 指定でログイン画面へ遷移
                        val intent =
                            Intent(activity, LoginActivity::class.java)
                        intent.applyLaunchFlags()
                        intent.putExtras(LoginActivity.ExtrasSpec) {
                            ref = Routes.homeRoute
                            exLaunch = true
                            firstTab = LoginActivity.FirstTab.SignUp
                        }
                        startActivity(intent)
                    }
                }

                // エラーダイアログ：いいえ（ユーザステータス取得失敗）
                event is DialogActionEvent.DialogRefuse
                        && event.dialogTag == "mail_auth_user_status_event_dialog"
                    -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        val currentProfile = FodApplication.AppState.currentProfile
                        // A null current profile counts as not the main profile and goes straight
                        // to home.
                        if (currentProfile?.isMainProfile != true) {
                            MainScope().launch {
                                apiErrorDialogViewModel.sendIdentificationReset()
                            }
                            runCatching { }
                            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                            val intent =
                                Intent(
                                    activity,
                                    HomeActivity::class.java
                                )
                            intent.applyLaunchFlags()
                            startActivity(intent)
                        } else {
                            // Every profileSettings emission ends in a home launch. On failure,
                            // identification is reset first. On success, a free member's profile
                            // list is fetched first.
                            lifecycleScope.launch {
                                // プロフィールを取得する。
                                profileViewModel.profileSettings.collectLatest { result ->
                                    if (result is ApiResult.Failure) {
                                        MainScope().launch {
                                            apiErrorDialogViewModel.sendIdentificationReset()
                                        }
                                        runCatching { }
                                        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                                        val intent =
                                            Intent(
                                                activity,
                                                HomeActivity::class.java
                                            )
                                        intent.applyLaunchFlags()
                                        startActivity(intent)
                                        return@collectLatest
                                    }
                                    val currentProfile1 =
                                        (result as ApiResult.Success).value
                                    // Only an explicit false counts as free.
                                    val isFree =
                                        currentProfile1.isPremiumMember == false
                                    if (isFree) {
                                        // プロフィールを取得する（通信成功）
                                        profileViewModel.fetchProfileList()
                                    }
                                    FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                                    val intent =
                                        Intent(
                                            activity,
                                            HomeActivity::class.java
                                        )
                                    intent.applyLaunchFlags()
                                    startActivity(intent)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Key and click listeners are attached after the views are set up, so every handler can
        // rely on binding.
        binding.authCodeInput.setOnKeyListener(::onAuthCodeKey)
        binding.submitButton.setOnKeyListener(::onLoginButtonKey)
        binding.noticeText.setOnKeyListener {
            v: View, keyCode: Int, event: KeyEvent ->
            onResendButtonKey(binding, v, keyCode, event)
        }
        binding.noticeText.setOnClickListener(::onResendClick)
        binding.submitButton.setOnClickListener(::onLoginClick)
        // Lets the next onResume do its one-time focus move.
        isChangedFocus = true
    }

    private suspend fun profileJudge() {
        // Runs only for premium members after a successful login; decideNextScreen chooses the
        // target.
        when (profileViewModel.decideNextScreen()) {
            ProfileJudgeResult.PROFILE_SELECT -> {
                // プロファイル選択へ
                val intent = Intent(activity, ProfileSelectActivity::class.java)
                // fromLogin tells the profile selection screen that it was opened from login.
                intent.putExtras(ProfileSelectActivity.ExtrasSpec) {
                    fromLogin = true
                }
                startActivity(intent)
            }

            ProfileJudgeResult.PASSCODE -> {
                // パスコード入力へ
                val intent = Intent(activity, PassCodeInputActivity::class.java)
                // Started without applyLaunchFlags, so this fragment stays in the back stack.
                startActivity(intent)
            }

            ProfileJudgeResult.MAIN_PROFILE_SELECT -> {
                // Runs in a new coroutine, so profileJudge returns before the profiles load and
                // home opens.
                lifecycleScope.launch {
                    profileViewModel.loadInitialProfiles()
                    val homeIntent = Intent(activity, HomeActivity::class.java)
                    homeIntent.applyLaunchFlags()
                    startActivity(homeIntent)
                }
            }
            // HOMEへ
            else -> {
                // Suspends while collecting; each true emission starts home and each false one is
                // ignored.
                profileViewModel.loadMembershipNumber().collectLatest {
                    if (it) {
                        val intent =
                            Intent(activity, HomeActivity::class.java)
                        intent.applyLaunchFlags()
                        startActivity(intent)
                    }
                }
            }
        }
    }

    private fun timerAction() {
        // Cancelling first ensures only one job can re-enable the notice.
        timerJob?.cancel()
        timerJob = lifecycleScope.launch {
            // Example: a resend at 0 s leaves the notice disabled until about 15 s, when it is
            // restored to alpha 1.0 and enabled.
            delay(15.seconds)
            binding.noticeText.alpha = 1.0f
            binding.noticeText.isEnabled = true
            // Also closes the progress dialog, in case it is still showing when the timer ends.
            progressDialog.dismiss()
        }
    }
}
