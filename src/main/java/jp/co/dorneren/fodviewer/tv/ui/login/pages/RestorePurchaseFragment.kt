/*
 * Shows a QR code and URL for restoring a registration, and runs a purchase-restore flow when the
 * restore button is pressed. A click shows a blocking dialog, installs a callback on
 * BillingViewModel and calls connectBilling; setupFinished then starts restorePurchases, and a
 * verified receipt yields a uid used to log in again before the screen is left. Failure and cancel
 * callbacks dismiss the blocking dialog, and some also show a message dialog. Back presses and
 * left focus moves go to the activity-scoped LoginViewModel through tabFocused.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.arguments.FragmentArguments.argument
import app.amazon.BillingViewModel
import com.android.billingclient.api.ProductDetails
import app.core.AnalyticsTracker
import dialog.BlockingDialog
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentRestorePurchaseBinding
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.fod.FodMembershipNumber
import jp.co.dorneren.fodviewer.tv.model.fod.ParsedUid
import jp.co.dorneren.fodviewer.tv.model.rental.BillingResponse
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import jp.co.dorneren.fodviewer.tv.ui.login.LoginFocusControl
import jp.co.dorneren.fodviewer.tv.ui.login.LoginViewModel
import jp.co.dorneren.fodviewer.tv.ui.login.PlaybackLoginActivity
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showErrorDialog as showApiErrorDialog
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showMessageDialog
import kotlinx.coroutines.launch
import fod.tv.nav.Routes
import app.profile2.ProfileViewModel
import qrcode.setQrCode
import views.setupFocusable

class RestorePurchaseFragment :
    Fragment(R.layout.fragment_restore_purchase),
    LoginFocusControl {
    private val binding by FragmentViewBindingDelegate(FragmentRestorePurchaseBinding::class.java, this)

    /**
     * Scoped to the host activity, so tabFocused and createUrl act on state shared with the other
     * login pages.
     */
    private val viewModel: LoginViewModel by activityViewModels()

    /**
     * The profile, login-tab and billing view models below are scoped to this fragment and start
     * fresh with each new instance.
     */
    private val profileViewModel: ProfileViewModel by viewModels()

    private val loginViewModel: LoginTabViewModel by viewModels()

    private val fodGooglePlayBillingViewModel: BillingViewModel by viewModels()

    /**
     * Lazy because getString needs an attached context; both strings are first read in
     * onViewCreated.
     */
    private val qrUrl by lazy { getString(R.string.restore_registration_qr_url) }
    private val urUrl by lazy { getString(R.string.restore_registration_url) }

    /**
     * Read by finishFragment to choose where to go after a restore, and handed to the billing
     * callback through its ref property.
     */
    var ref: String by argument()

    /**
     * Lazy, so one dialog is built once the fragment is attached and is shared by every callback
     * branch that dismisses it.
     */
    private val dialog by lazy { BlockingDialog(requireContext()) }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The QR image encodes the referer URL built from both strings, while the text view shows
        // only the plain registration URL.
        lifecycleScope.launch {
            binding.iconImage.setQrCode(viewModel.createUrl().buildMembershipRefererUrl(qrUrl, urUrl))
            binding.messageText.text = urUrl
        }

        // An enabled callback consumes the back press, so back calls tabFocused instead of leaving
        // the screen; it is removed with the view lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
        ) {
            viewModel.tabFocused()
        }

        // Every direction returns the view that already has focus; only a left move also calls
        // tabFocused.
        binding.focusFrame.setOnFocusSearchListener { focusedView, direction ->
            if (direction == View.FOCUS_LEFT) {
                viewModel.tabFocused()
            }
            focusedView
        }

        binding.restoreButton.setupFocusable()
        binding.restoreButton.setOnClickListener {
            dialog.show()
            // The scope and callback are set on each click before connectBilling, so billing
            // results reach this fragment's current instance.
            fodGooglePlayBillingViewModel.withLifecycle = lifecycleScope
            fodGooglePlayBillingViewModel.callback =
                object : BillingViewModel.BillingCallback {
                    override fun disconnection() {
                        dialog.dismiss()
                    }

                    override fun billingConnectionError(billingResponseCode: Int) {
                        this@RestorePurchaseFragment.showMessageDialog(
                            context!!.resources.getString(R.string.purchase_failed_title),
                            context!!.resources.getString(R.string.purchase_failed_message),
                            "BillingError",
                        )
                        dialog.dismiss()
                    }

                    override fun lowGooglePlayVersion() {
                        this@RestorePurchaseFragment.showMessageDialog(
                            context!!.resources.getString(R.string.low_play_name_title),
                            context!!.resources.getString(R.string.purchase_failed_message),
                            "BillingError",
                        )
                        dialog.dismiss()
                    }

                    // All steps run in order in one coroutine, so finishFragment runs only after
                    // the login, analytics and profile steps.
                    override fun onVerifyReceiptSucceeded(verifyReceiptResponse: BillingResponse) {
                        lifecycleScope.launch {
                            // 復元したら、購入情報から再ログインする
                            val analytics = AnalyticsTracker()
                            // The decoded uid is indexed as at least two elements: element 0
                            // becomes the membership number and element 1 the second ParsedUid
                            // value.
                            val fodId = verifyReceiptResponse.decodeUid()
                            loginViewModel.doLogin(
                                ParsedUid(
                                    FodMembershipNumber(fodId.first()),
                                    fodId[1],
                                    null,
                                ),
                                true,
                            )
                            analytics.sendEvent(AnalyticsEvent.Restore(), FodMembershipNumber(fodId.first()))
                            profileViewModel.clearSelection()
                            dialog.dismiss()
                            finishFragment()
                        }
                    }

                    override fun onVerifyReceiptFailed(error: AppError) {
                        dialog.dismiss()
                        this@RestorePurchaseFragment.showApiErrorDialog(
                            "\u9589\u3058\u308b",
                            ApiErrorType.RESTORE,
                            error,
                        )
                    }

                    // userError only chooses which of two fixed messages is shown; both use the
                    // same button text and dialog tag.
                    override fun onReRunFailed(userError: Boolean) {
                        dialog.dismiss()
                        this@RestorePurchaseFragment.showMessageDialog(
                            if (userError) {
                                "\u30b5\u30d6\u30b9\u30af\u30ea\u30d7\u30b7\u30e7\u30f3\u306e\u6709\u52b9\u671f\u9650\u304c\u5207\u308c\u3066\u3044\u307e\u3059\u3002\u30ed\u30b0\u30a4\u30f3\u5f8c\u3001\u30de\u30a4\u30da\u30fc\u30b8\u3088\u308a\u518d\u958b\u3057\u3066\u304f\u3060\u3055\u3044\u3002"
                            } else {
                                "GooglePlay\u6c7a\u6e08\u3092\u5229\u7528\u3057\u305f\u6709\u52b9\u306a\u767b\u9332\u60c5\u5831\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f\u3002\u65b0\u898f\u4f1a\u54e1\u767b\u9332\u307e\u305f\u306fFOD\u30a2\u30ab\u30a6\u30f3\u30c8\u3067\u30ed\u30b0\u30a4\u30f3\u3092\u304a\u8a66\u3057\u304f\u3060\u3055\u3044\u3002"
                            },
                            "\u9589\u3058\u308b",
                            "IapErrorDialog",
                        )
                    }

                    // Resolved on each read through requireActivity, which throws if the fragment
                    // is no longer attached.
                    override val activity: Activity
                        get() = requireActivity()

                    override fun userCanceled() {
                        dialog.dismiss()
                    }

                    override val ref: String
                        get() = this@RestorePurchaseFragment.ref

                    override fun nextMaintenanceDestination(
                        estimatedEndTime: String,
                        maintenanceText: String,
                    ) {
                        // Hands the maintenance end time and text to the host if it is one of
                        // these three activities; for any other host nothing happens, and this
                        // branch leaves the blocking dialog showing.
                        when (val activity = this@RestorePurchaseFragment.activity) {
                            is LoginActivity -> {
                                activity.onActivityResultSet(estimatedEndTime, maintenanceText)
                            }

                            is PlaybackLoginActivity -> {
                                activity.onActivityResultSet(estimatedEndTime, maintenanceText)
                            }

                            is HomeActivity -> {
                                activity.onActivityResultSet(estimatedEndTime, maintenanceText)
                            }
                        }
                    }

                    fun errorMaintenance(appError: AppError) {
                        dialog.dismiss()
                    }

                    override fun purchasesAnyError() {
                        dialog.dismiss()
                    }

                    override fun fetchProductDetails(productDetails: List<ProductDetails>?) {
                        // do nothing
                    }

                    override fun setupFinished() {
                        // 購入履歴復元＋レシート検証
                        this@RestorePurchaseFragment.lifecycleScope.launch {
                            // restorePurchases runs while the fragment is at least STARTED; it is
                            // cancelled on stop and runs again when the fragment is started again.
                            repeatOnLifecycle(Lifecycle.State.STARTED) {
                                fodGooglePlayBillingViewModel.restorePurchases()
                            }
                        }
                    }
                }
            // Only begins the connection; the rest of the flow comes back through the callback
            // methods above, starting with setupFinished.
            fodGooglePlayBillingViewModel.connectBilling()
        }
    }

    private fun finishFragment() {
        // A ref equal to mypageRoute or homeRoute stops the screen-saver timer and launches
        // HomeActivity with the shared launch flags; any other ref just finishes the host
        // activity.
        when (ref) {
            Routes.mypageRoute, Routes.homeRoute -> {
                // HOMEに戻る
                FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                val intent = Intent(activity, HomeActivity::class.java)
                intent.applyLaunchFlags()
                startActivity(intent)
            }

            else -> {
                activity?.finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning to this page is tracked again.
        AnalyticsTracker().trackScreen(AnalyticsEvent.DisplayScreen.RestorePurchase)
    }

    /**
     * Called through LoginFocusControl when this page should take focus; it puts focus on the
     * restore button.
     */
    override fun requireFocusView() {
        binding.restoreButton.requestFocus()
    }
}
