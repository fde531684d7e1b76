/*
 * A sign-up form collects an email, an auth code, a password, a gender and a mail-magazine choice,
 * then registers the account and moves on to an in-app purchase. Clicks and LiveData observers
 * write to and read from SignUpViewModel, and the validation stream turns the submit button on or
 * off. setInAppBilling picks one of two back ends by build type and gives it a callback object.
 * Error dialogs come back through EventBus by their tag and end in errorCallback, and success
 * paths fetch the user status and then call finish. The screen saver timer is stopped while the
 * form is open and restarted when it stops or is destroyed.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.arguments.FragmentArguments.argument
import app.amazon.BillingViewModel
import app.amazon.PurchaseViewModel
import com.android.billingclient.api.ProductDetails
import dialog.BlockingDialog
import app.ids.EventBus
import flows.observeOnce
import app.grid.SurveyScreenHandler
import intents.clearTop
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentSignUpRegisterEmailBinding
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.ScreenSaverEvent
import jp.co.dorneren.fodviewer.tv.model.login.Gender
import jp.co.dorneren.fodviewer.tv.model.login.MailMagazine
import jp.co.dorneren.fodviewer.tv.model.rental.BillingResponse
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.login.LoginFocusControl
import jp.co.dorneren.fodviewer.tv.ui.login.LoginViewModel
import jp.co.dorneren.fodviewer.tv.ui.maintenance.MaintenanceActivity
import jp.co.dorneren.fodviewer.tv.ui.terms.TermsActivity
import jp.co.dorneren.fodviewer.tv.ui.terms.TermsSet
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showAlertDialog
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showErrorDialog as showApiErrorDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import fod.tv.nav.Routes
import app.profile2.ProfileViewModel
import splitties.bundle.putExtras
import viewext.setLongCharacterListener
import kotlin.time.Duration.Companion.seconds

class SignUpRegisterEmailFragment : Fragment(R.layout.fragment_sign_up_register_email), LoginFocusControl {
    /**
     * Every lazy property below reads this binding, so none of them may be touched before the view
     * has been inflated.
     */
    internal val binding: FragmentSignUpRegisterEmailBinding by FragmentViewBindingDelegate(
        FragmentSignUpRegisterEmailBinding::class.java,
        this
    )
    /**
     * Scoped to the host activity, so switchContent and isLogin act on the login flow the activity
     * shares with its other pages.
     */
    internal val hostViewModel: LoginViewModel by activityViewModels()
    internal val viewModel: SignUpViewModel by viewModels()
    /**
     * Read from the fragment arguments; finish compares it with the route constants, and both
     * billing callbacks expose it through their ref property.
     */
    var ref: String by argument()
    private val profileViewModel: ProfileViewModel by viewModels()
    private val iapViewModel: PurchaseViewModel by viewModels()
    internal val fodGooglePlayBillingViewModel: BillingViewModel by viewModels()
    /**
     * Built on first use, which must happen while the fragment is attached because it calls
     * requireContext. Each error path dismisses it so the form becomes usable again.
     */
    internal val dialog by lazy { BlockingDialog(requireContext()) }

    /**
     * The order does not matter, because the gender observer finds the button whose tag equals the
     * selected Gender.
     */
    internal val genderButtons: List<Button> by lazy {
        listOf(
            binding.thirdButton,
            binding.closeButton,
            binding.backButton,
            binding.fifthButton
        )
    }

    /**
     * The mail-magazine observer also uses nextButton as the focus target when the value is
     * ACCEPT, and scrollButton otherwise.
     */
    private val mailMagazineButtons: List<Button> by lazy {
        listOf(binding.nextButton, binding.scrollButton)
    }

    /**
     * Holds the pending re-enable job so that timerAction can cancel an earlier countdown before
     * it starts a new one.
     */
    private var timerTask: Job? = null
    internal var protectData = false

    /**
     * Called through LoginFocusControl, so the host can send focus to the first field of this
     * page.
     */
    override fun requireFocusView() {
        binding.passwordEdit.requestFocus()
    }

    /**
     * Built on first use in onViewCreated with the binding and the host activity; its callback
     * wraps this fragment.
     */
    private val presenter: SurveyScreenHandler by lazy {
        SignUpRegisterEmailFragmentPresenter(
            binding,
            requireActivity(),
            SignUpRegisterEmailFragmentPresenterCallback(this)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventBus.post(ScreenSaverEvent.StopTimerScreenSaverEvent)

        // The callback is tied to the view lifecycle, so it is removed together with the view.
        // Back switches the host to the "tag_sign_up" content instead of popping the fragment.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            hostViewModel.switchContent("tag_sign_up")
        }

        binding.run {
            // Data binding needs an owner before it can observe the view model's LiveData in the
            // layout.
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@SignUpRegisterEmailFragment.viewModel)

            passwordEdit.setLongCharacterListener()
            thirdEdit.setLongCharacterListener()
            fourthEdit.setLongCharacterListener()
            fourthButton.setLongCharacterListener()
            confirmEdit.setLongCharacterListener()
            emailEdit.setLongCharacterListener()
            secondButton.setLongCharacterListener()

            privacyText.visibility = View.GONE
            termsText.visibility = View.GONE

            genderButtons.forEach {
                it.setLongCharacterListener()
                // The as? cast turns a tag that is not a Gender into null, and the observer then
                // leaves every gender button unselected.
                it.setOnClickListener { view ->
                    this@SignUpRegisterEmailFragment.viewModel.gender.value = view.tag as? Gender
                }
            }
            mailMagazineButtons.forEach {
                it.setLongCharacterListener()
                // A tag that is not a MailMagazine falls back to ACCEPT, so this click never
                // writes null.
                it.setOnClickListener { view ->
                    this@SignUpRegisterEmailFragment.viewModel.mailMagazine.value =
                        view.tag as? MailMagazine ?: MailMagazine.ACCEPT
                }
            }

            textOne.setOnClickListener {
                this@SignUpRegisterEmailFragment.viewModel.onTermsClicked()
                // The screen saver timer is stopped before TermsActivity opens in Login mode with
                // only the terms document.
                FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                startActivity(
                    Intent(
                        activity,
                        TermsActivity::class.java
                    ).apply {
                        putExtras(TermsActivity.ExtrasSpec) {
                            startMode = TermsActivity.StartMode.Login
                            termsSets = arrayListOf(TermsSet(TermsActivity.TermsType.Terms))
                        }
                    }
                )
            }

            // Same flow as the terms link, but it opens only the privacy policy.
            fifthLabel.setOnClickListener {
                this@SignUpRegisterEmailFragment.viewModel.onPrivacyPolicyClicked()
                FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                startActivity(
                    Intent(activity, TermsActivity::class.java).apply {
                        putExtras(TermsActivity.ExtrasSpec) {
                            startMode = TermsActivity.StartMode.Login
                            termsSets = arrayListOf(
                                TermsSet(TermsActivity.TermsType.PrivacyPolicy)
                            )
                        }
                    }
                )
            }

            secondButton.setOnClickListener {
                // The label changes on the first press and stays changed for later presses.
                secondButton.text = "認証コードを再送信"
                // The button is dimmed and disabled before the request, and timerAction runs only
                // after sendAuthCode returns, so the 15-second countdown starts after the send.
                lifecycleScope.launch {
                    secondButton.alpha = 0.3f
                    secondButton.isEnabled = false
                    sendAuthCode(binding)
                    timerAction()
                }
            }

            fourthButton.setOnClickListener {
                this@SignUpRegisterEmailFragment.viewModel.onPaymentClicked()
                // Nothing happens when tryRegister returns false: no blocking dialog is shown and
                // no coroutine is started.
                if (this@SignUpRegisterEmailFragment.viewModel.tryRegister()) {
                    dialog.show()
                    lifecycleScope.launch {
                        // Billing starts from registerUser, once the new account's status has
                        // been fetched.
                        registerUser(binding)
                    }
                }
            }

            // Focus order and keyboard actions are delegated to the presenter, after the click
            // listeners are in place.
            presenter.setFocus()
            presenter.setKeyBoardAction()

            // Android TV builds get one privacy-link text resource and other builds get the grid
            // variant.
            textSix.setText(
                if (BuildConfigUtil.isAndroidTv()) R.string.login_sign_in_email_privacy_and else R.string.login_sign_in_email_privacy_and_grid
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collecting while the view is at least CREATED keeps the submit button in step with
            // validation even while the fragment is paused.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                this@SignUpRegisterEmailFragment.viewModel.validation.asFlow().collect {
                    binding.fourthButton.isEnabled = it
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // User-status errors are collected only while resumed. Each one closes the blocking
            // dialog and shows an error dialog tagged with the USER_STATUS code, and closing that
            // dialog leads back to errorCallback through the EventBus observer below.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                this@SignUpRegisterEmailFragment.viewModel.userStatusError.collect { appError ->
                    dialog.dismiss()
                    showApiErrorDialog("閉じる", ApiErrorType.USER_STATUS, appError)
                }
            }
        }

        // All gender buttons are cleared first, so at most one stays selected.
        viewModel.gender.observe(viewLifecycleOwner) { gender ->
            this.genderButtons.forEach { it.isSelected = false }

            gender?:return@observe

            // A Gender that no button's tag matches leaves every button cleared.
            val target = this.genderButtons.firstOrNull { it.tag == gender } ?: return@observe
            target.isSelected = true
        }

        viewModel.mailMagazine.observe(viewLifecycleOwner) { mailMagazine ->
            this.mailMagazineButtons.forEach { it.isSelected = false }
            this.mailMagazineButtons.firstOrNull { it.tag == mailMagazine }?.isSelected = true

            // D-pad down from fourthEdit and up from textOne land on the selected choice; for
            // example, ACCEPT sends both to nextButton.
            val focusView =
                if (mailMagazine == MailMagazine.ACCEPT) binding.nextButton else binding.scrollButton
            binding.fourthEdit.nextFocusDownId = focusView.id
            binding.textOne.nextFocusUpId = focusView.id
        }

        // An empty address dims and disables the send button, and any non-empty address turns it
        // back on.
        viewModel.mailAddress.observe(viewLifecycleOwner) { mailAddress ->
            binding.secondButton.alpha = if (mailAddress.isNotEmpty()) 1.0f else 0.3f
            binding.secondButton.isEnabled = mailAddress.isNotEmpty()
        }

        // Agree and Refuse are handled the same way. Only the "IapErrorDialog", USER_STATUS and
        // RECEIPT tags lead to errorCallback; a "BillingError" dialog does not.
        EventBus.getEventLiveData().observeWithTag(viewLifecycleOwner, "dialog_button_event") {
            if (it is DialogActionEvent.DialogAgree) {
                if (
                    it.dialogTag == "IapErrorDialog" || it.dialogTag == ApiErrorType.USER_STATUS.code ||
                    it.dialogTag == ApiErrorType.RECEIPT.code
                ) {
                    this@SignUpRegisterEmailFragment.errorCallback()
                }
            }

            if (it is DialogActionEvent.DialogRefuse) {
                if (
                    it.dialogTag == "IapErrorDialog" || it.dialogTag == ApiErrorType.USER_STATUS.code ||
                    it.dialogTag == ApiErrorType.RECEIPT.code
                ) {
                    this@SignUpRegisterEmailFragment.errorCallback()
                }
            }
        }
    }

    // Re-enables the auth code button 15 seconds after the last request.
    internal fun timerAction() {
        // Cancelling first means a second call restarts the 15-second countdown instead of running
        // two timers.
        timerTask?.apply { cancel() }
        // Launched in the fragment's lifecycleScope, not the view's, and it reads the binding
        // after the delay.
        timerTask = lifecycleScope.launch {
            delay(15.seconds)
            binding.secondButton.alpha = 1.0f
            binding.secondButton.isEnabled = true
        }
    }

    /**
     * Closes the blocking dialog and returns focus to the submit button. It then checks the login
     * state once: if the user is logged in, the screen is left through finish; otherwise the form
     * stays for another try.
     */
    private fun errorCallback() {
        dialog.dismiss()
        binding.fourthButton.requestFocus()
        // apply makes the scope the receiver, so observeOnce gets lifecycleScope as its owner.
        lifecycleScope.apply {
            hostViewModel.isLogin().observeOnce(this) {
                if (!it) return@observeOnce
                finish()
            }
        }
    }

    /**
     * loadInitialProfiles is called before leaving. When ref is neither the mypage nor the home
     * route, the host activity is closed and returns to its caller. For Routes.homeRoute,
     * HomeActivity is started with clearTop instead.
     */
    internal fun finish() {
        lifecycleScope.launch {
            profileViewModel.loadInitialProfiles()
            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()

            if (ref != Routes.mypageRoute && ref != Routes.homeRoute) {
                requireActivity().finish()
            } else {
                startActivity(Intent(activity, HomeActivity::class.java).apply { clearTop() })
            }
        }
    }

    private var forceFocus = false
    /**
     * Only sets a flag; the next onResume moves focus to passwordEdit once and then clears the
     * flag.
     */
    fun firstFocus() {
        forceFocus = true
    }

    override fun onResume() {
        super.onResume()

        EventBus.post(ScreenSaverEvent.StopTimerScreenSaverEvent)

        if (forceFocus) {
            binding.passwordEdit.requestFocus()
            forceFocus = false
        }
        // onDisplayed runs on every resume, including when the user returns from the terms or
        // maintenance screens.
        viewModel.onDisplayed()
    }

    override fun onStop() {
        super.onStop()

        // The timer start event is posted in both onStop and onDestroy, so a fragment that stops
        // and is then destroyed posts it twice.
        EventBus.post(ScreenSaverEvent.StartTimerScreenSaverEvent)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.post(ScreenSaverEvent.StartTimerScreenSaverEvent)
    }

    /**
     * Chooses the back end the same way setInAppBilling does but installs no callback, so the
     * callback from the last setInAppBilling call stays in effect.
     */
    fun restartIap() {
        if (BuildConfigUtil.isAndroidTv()) {
            this@SignUpRegisterEmailFragment.fodGooglePlayBillingViewModel.connectBilling()
        } else {
            this@SignUpRegisterEmailFragment.iapViewModel.startPurchase()
        }
    }

    /**
     * The callback is assigned before connectBilling or startPurchase runs, so it is in place when
     * the first billing event arrives.
     */
    internal fun setInAppBilling() {
        if (BuildConfigUtil.isAndroidTv()) {
            fodGooglePlayBillingViewModel.apply {
                withLifecycle = lifecycleScope
                callback = object : BillingViewModel.BillingCallback {
                    // A getter, so requireActivity is checked on each access and throws if the
                    // fragment has been detached by then.
                    override val activity: Activity get() = requireActivity()
                    override val ref: String get() = this@SignUpRegisterEmailFragment.ref
                    override fun setupFinished() {
                        lifecycleScope.launch {
                            this@SignUpRegisterEmailFragment.observeSetupFinished()
                        }
                    }

                    // The alert is tagged "BillingError", which the EventBus observer ignores, so
                    // closing it does not call errorCallback or finish.
                    override fun lowGooglePlayVersion() {
                        this@SignUpRegisterEmailFragment.showAlertDialog(
                            context!!.resources.getString(R.string.googleplay_version_talk),
                            context!!.resources.getString(R.string.close),
                            "BillingError"
                        )
                        this@SignUpRegisterEmailFragment.dialog.dismiss()
                    }

                    override fun disconnection() {
                        this@SignUpRegisterEmailFragment.errorCallback()
                    }

                    override fun purchasesAnyError() {
                        this@SignUpRegisterEmailFragment.errorCallback()
                    }

                    // A null list and an empty list lead to the same "IapErrorDialog" alert, whose
                    // close button reaches errorCallback. Only a non-empty list goes on to
                    // collectProductDetails.
                    override fun fetchProductDetails(productDetails: List<ProductDetails>?) {
                        productDetails?.run {
                            if (productDetails.isNotEmpty()) {
                                lifecycleScope.launch {
                                    collectProductDetails(productDetails)
                                }
                            } else {
                                this@SignUpRegisterEmailFragment.dialog.dismiss()
                                this@SignUpRegisterEmailFragment.showAlertDialog(
                                    "通信に失敗しました。しばらく経ってから再度お試しください。",
                                    "閉じる",
                                    "IapErrorDialog"
                                )
                            }
                        } ?: let {
                            this@SignUpRegisterEmailFragment.dialog.dismiss()
                            this@SignUpRegisterEmailFragment.showAlertDialog(
                                "通信に失敗しました。しばらく経ってから再度お試しください。",
                                "閉じる",
                                "IapErrorDialog"
                            )
                        }
                    }

                    // After the receipt is verified, the user status is fetched once, and only
                    // then is the blocking dialog closed and the screen left.
                    override fun onVerifyReceiptSucceeded(billingResponse: BillingResponse) {
                        this@SignUpRegisterEmailFragment.viewModel.fetchUserStatus().observeOnce(lifecycleScope) {
                            this@SignUpRegisterEmailFragment.dialog.dismiss()
                            this@SignUpRegisterEmailFragment.finish()
                        }
                    }

                    // The RECEIPT-tagged dialog is one of the tags the EventBus observer routes
                    // back to errorCallback.
                    override fun onVerifyReceiptFailed(appError: AppError) {
                        this@SignUpRegisterEmailFragment.dialog.dismiss()
                        this@SignUpRegisterEmailFragment.showApiErrorDialog(
                            "閉じる",
                            ApiErrorType.RECEIPT,
                            appError
                        )
                    }

                    // A failed re-run is ignored here, whatever the value of skipNotification.
                    override fun onReRunFailed(skipNotification: Boolean) { }

                    // The error code is not used; the handling matches lowGooglePlayVersion.
                    override fun billingConnectionError(code: Int) {
                        this@SignUpRegisterEmailFragment.showAlertDialog(
                            context!!.resources.getString(R.string.billing_error_title),
                            context!!.resources.getString(R.string.close),
                            "BillingError"
                        )
                        this@SignUpRegisterEmailFragment.dialog.dismiss()
                    }

                    override fun userCanceled() {
                        this@SignUpRegisterEmailFragment.errorCallback()
                    }

                    fun errorMaintenance(appError: AppError) {
                        this@SignUpRegisterEmailFragment.errorCallback()
                    }

                    // Because MaintenanceActivity is started from the host activity with request
                    // code 100, its result goes to the activity and not to this fragment.
                    override fun nextMaintenanceDestination(estimatedEndTime: String, maintenanceText: String) {
                        requireActivity().run {
                            startActivityForResult(
                                Intent(
                                    this,
                                    MaintenanceActivity::class.java
                                ).apply {
                                    putExtras(MaintenanceActivity.ExtrasSpec) {
                                        this.estimatedEndTime = estimatedEndTime
                                        this.maintenanceText = maintenanceText
                                    }
                                },
                                100
                            )
                        }
                    }
                }
                connectBilling()
            }
        } else {
            // The non-TV path uses PurchaseViewModel, and its callbacks go to the same
            // errorCallback and finish as on TV.
            iapViewModel.apply {
                callback = object : PurchaseViewModel.PurchaseCallback {
                    override val ref: String get() = this@SignUpRegisterEmailFragment.ref
                    override fun iapFailureEvent() {
                        this@SignUpRegisterEmailFragment.errorCallback()
                    }

                    override fun onVerifyReceiptFailed(appError: AppError) {
                        // If the fragment is no longer attached, activity is null and the receipt
                        // failure is dropped without a dialog. Otherwise the dialog work runs on
                        // the UI thread.
                        this@SignUpRegisterEmailFragment.activity?.let {
                            it.runOnUiThread {
                                dialog.dismiss()
                                this@SignUpRegisterEmailFragment.showApiErrorDialog(
                                    "閉じる",
                                    ApiErrorType.RECEIPT,
                                    appError
                                )
                            }
                        }
                    }
                    override fun onVerifyReceiptSucceeded(billingResponse: BillingResponse) {
                        // Same success path as on TV: fetch the status once, then close the dialog
                        // and finish, posted to the UI thread through the activity.
                        this@SignUpRegisterEmailFragment.activity?.let {
                            it.runOnUiThread {
                                this@SignUpRegisterEmailFragment.viewModel.fetchUserStatus().observeOnce(lifecycleScope) {
                                    this@SignUpRegisterEmailFragment.dialog.dismiss()
                                    this@SignUpRegisterEmailFragment.finish()
                                }
                            }
                        }
                    }

                    override fun errorMaintenance(appError: AppError) {
                        this@SignUpRegisterEmailFragment.errorCallback()
                    }

                    override fun nextMaintenanceDestination(estimatedEndTime: String, maintenanceText: String) {
                        requireActivity().run {
                            startActivityForResult(
                                Intent(
                                    this,
                                    MaintenanceActivity::class.java
                                ).apply {
                                    putExtras(MaintenanceActivity.ExtrasSpec) {
                                        this.estimatedEndTime = estimatedEndTime
                                        this.maintenanceText = maintenanceText
                                    }
                                },
                                100
                            )
                        }
                    }

                    override fun onPurchaseFailed() {
                        this@SignUpRegisterEmailFragment.errorCallback()
                    }
                }
                startPurchase()
            }
        }
    }
}

private const val DIALOG_TAG = "BillingError"

private const val IAP_FAIL_EVENT = "IapErrorDialog"
