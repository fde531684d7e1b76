/*
 * Builds the premium sign-up screen from PremiumEntryApiResponse parts delivered through
 * BillingViewModel.displayData, one view per part, and starts a purchase when a button part is
 * pressed. A press shows a blocking dialog, fetches the user status again and picks Google Play
 * Billing on Android TV or Amazon IAP elsewhere. Each store is driven by a callback object
 * installed before its flow starts. A verified receipt fetches the status again, logs the purchase
 * and navigates, while failures dismiss the dialog and may show a message. EventBus dialog events
 * and the profile list decide where the user goes next.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.amazon.PurchaseViewModel
import app.arguments.FragmentArguments.argument
import app.core.AnalyticsTracker
import app.ids.EventBus
import app.ids.loadImageUrl
import app.profile2.ProfileJudgeResult
import app.profile2.ProfileViewModel
import com.android.billingclient.api.ProductDetails
import dialog.BlockingDialog
import fod.tv.nav.Routes
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentBillingBinding
import jp.co.dorneren.fodviewer.tv.databinding.ViewBillingItemBoarderBinding
import jp.co.dorneren.fodviewer.tv.databinding.ViewBillingItemButtonBinding
import jp.co.dorneren.fodviewer.tv.databinding.ViewBillingItemImageBinding
import jp.co.dorneren.fodviewer.tv.databinding.ViewBillingItemLabelBinding
import jp.co.dorneren.fodviewer.tv.databinding.ViewBillingItemQrBinding
import jp.co.dorneren.fodviewer.tv.databinding.ViewBillingItemSpaceBinding
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.BillingPostEvent
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.premium.ButtonPartsData
import jp.co.dorneren.fodviewer.tv.model.premium.PremiumEntryApiResponse
import jp.co.dorneren.fodviewer.tv.model.premium.PremiumPartsData
import jp.co.dorneren.fodviewer.tv.model.premium.Type
import jp.co.dorneren.fodviewer.tv.model.rental.BillingResponse
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.login.LoginViewModel
import jp.co.dorneren.fodviewer.tv.ui.login.PlaybackLoginActivity
import jp.co.dorneren.fodviewer.tv.ui.profile.PassCodeInputActivity
import jp.co.dorneren.fodviewer.tv.ui.profile.ProfileSelectActivity
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showAlertDialog
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showErrorDialog as showApiErrorDialog
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showMessageDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import qrcode.setQrCode
import splitties.bundle.putExtras
import yj.ApiErrorDialogViewModel
import app.amazon.BillingViewModel as GooglePlayBillingViewModel

/**
 * プレミアム登録画面（PlaybackLoginActivity の中身）。
 * 静的なプレミアム登録 JSON（PremiumEntryFetcher）の部品を上から並べ、ボタンでユーザー状態を確かめてから
 * アプリ内課金（Android TV は Google Play Billing、ほかは Amazon IAP）を始める。
 */
class BillingFragment : Fragment(R.layout.fragment_billing) {
    internal val binding: FragmentBillingBinding by FragmentViewBindingDelegate(FragmentBillingBinding::class.java, this)
    internal val viewModel: BillingViewModel by viewModels()
    /**
     * Shared with the host activity, so status requests here go through the same LoginViewModel as
     * the activity's other pages.
     */
    internal val loginViewModel: LoginViewModel by activityViewModels()
    internal val profileViewModel: ProfileViewModel by viewModels()
    internal val apiErrorDialogViewModel: ApiErrorDialogViewModel by viewModels()
    internal val fodGooglePlayViewModel: GooglePlayBillingViewModel by viewModels()
    private val iapViewModel: PurchaseViewModel by viewModels()

    /** 呼び出し元の画面（Routes） */
    var ref: String by argument()

    /**
     * Created on first use, once the fragment is attached, because requireContext throws
     * otherwise; it is shown when a purchase starts and dismissed by the failure and cancel
     * callbacks below.
     */
    internal val dialog by lazy { BlockingDialog(requireContext()) }

    /** PremiumEntryFetcher の画面の種類: 3 Android TV、4 Fire TV、5 POPin Aladdin のプレミアム登録 */
    internal val displayMode: Int
        get() = when {
            // The POPin Aladdin check comes first, so a build that also reports Fire TV still gets
            // 5.
            BuildConfigUtil.isPopInAladdin() -> 5
            BuildConfigUtil.isFireTv() -> 4
            else -> 3
        }

    /** 画面を開いたときのユーザー状態が会員休止中か */
    internal var isStatusHold = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Responses that are not a PremiumEntryApiResponse fail the safe cast and leave the
        // current content as it is.
        viewModel.displayData.observe(viewLifecycleOwner, BillingFragmentObserver { data ->
            (data as? PremiumEntryApiResponse)?.let(::showEntry)
        })
        // Loading the entry and hiding the loading view run as separate coroutines, both bound to
        // the fragment's lifecycle.
        lifecycleScope.launch { BillingFragmentDisplayDataJob(this@BillingFragment)() }
        lifecycleScope.launch { hideLoadingWhenStarted() }
        lifecycleScope.launch {
            // Runs alongside the display jobs; until the first status arrives, or if it is an
            // error, isStatusHold stays false.
            isStatusHold = loginViewModel.fetchUserStatus().first().getOrNull()?.isNoPremiumMemberHold == true
        }
        profileViewModel.profileListLiveData.observe(viewLifecycleOwner) {
            // A null list is skipped; each non-null list starts a new profile check.
            if (it != null) lifecycleScope.launch { profileJudgeAndContinue() }
        }
        // The tag names this observer; the branches match dialogs by their own tags, and events
        // with any other tag fall through with no action.
        EventBus.getEventLiveData().observeWithTag(viewLifecycleOwner, "billing_fragment_event") {
            when (it) {
                // A failed billing API call shows a fixed communication error dialog tagged
                // BillingError.
                BillingPostEvent.BillingApiErrorEvent -> showAlertDialog(
                    "通信に失敗しました。しばらく経ってから再度お試しください。", "閉じる", "BillingError",
                )
                is ProfileEvent.ClosePassCode -> lifecycleScope.launch { handleProfileEvent(it) }
                is DialogActionEvent.DialogAgree -> when (it.dialogTag) {
                    "already_premium" -> finishFragment()
                    "profile_account_event_dialog" -> redirectToSignUp()
                }
                is DialogActionEvent.DialogRefuse -> when (it.dialogTag) {
                    "profile_account_event_dialog" -> routeAfterProfileCheck()
                }
            }
        }
    }

    /** ヘッダー・本文・フッターの部品を順に並べる */
    private fun showEntry(entry: PremiumEntryApiResponse) {
        val content = binding.contentLayout
        // Cleared first so that a later response replaces the parts instead of adding to them.
        content.removeAllViews()
        // Missing sections count as empty; header, body, footer is also the order on screen, top
        // to bottom.
        val parts = entry.headerData.orEmpty() + entry.bodyData.orEmpty() + entry.footerData.orEmpty()
        parts.forEach { part -> partView(part)?.let(content::addView) }
        // Focus goes to the first view found with the purchase button tag, if the entry has one.
        content.findViewWithTag<View>(BUTTON_TAG)?.requestFocus()
    }

    /**
     * Each type reads only its own data field; NONE gives no view, and showEntry drops it.
     */
    private fun partView(part: PremiumPartsData): View? = when (part.targetData()) {
        Type.PADDING -> ViewBillingItemSpaceBinding.inflate(layoutInflater).apply {
            space.minimumHeight = dp(part.paddingData!!.heightData)
        }.root
        Type.BORDER -> ViewBillingItemBoarderBinding.inflate(layoutInflater).apply {
            // The same border value pads both top and bottom: 8 gives 8dp above and 8dp below.
            container.setPadding(0, dp(part.borderData!!.dat), 0, dp(part.borderData.dat))
        }.root
        Type.LABEL -> ViewBillingItemLabelBinding.inflate(layoutInflater).apply {
            val data = part.labelData!!
            label.text = data.textData
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, data.fontSizeData.toFloat())
            label.setTextColor(Color.parseColor(data.fontColorData))
        }.root
        Type.IMAGE -> ViewBillingItemImageBinding.inflate(layoutInflater).apply {
            loadImageUrl(image, part.imageData!!.srcUrl)
        }.root
        Type.QR -> ViewBillingItemQrBinding.inflate(layoutInflater).apply {
            val data = part.qrData!!
            label.text = data.textData
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, data.fontSizeData.toFloat())
            label.setTextColor(Color.parseColor(data.fontColorData))
            lifecycleScope.launch {
                // 会員番号つきの URL が要る QR は会員用の URL にする
                qrImage.setQrCode(if (data.needOptParam) viewModel.urlCreate(data.linkUrl) else data.linkUrl)
            }
        }.root
        Type.BUTTON -> ViewBillingItemButtonBinding.inflate(layoutInflater).apply {
            val data = part.buttonData!!
            button.text = data.textData
            // Every button part gets this same tag, so showEntry focuses whichever one it finds
            // first.
            button.tag = BUTTON_TAG
            button.setOnClickListener { onPurchaseButtonClicked(data) }
        }.root
        Type.NONE -> null
    }

    /**
     * Converts dp to pixels for this screen and drops the fraction: 10 at density 1.5 gives 15,
     * and 7 at 1.5 gives 10.
     */
    private fun dp(value: Int) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    /** 購入ボタン: ユーザー状態を取り直し、課金の入口（[handleGoogleIapResult]・[handleAmazonResult]）へ */
    private fun onPurchaseButtonClicked(buttonPartsData: ButtonPartsData) {
        // The blocking dialog stays up across the status fetch and the store flow until a callback
        // dismisses it.
        dialog.show()
        lifecycleScope.launch {
            // first takes only the first emitted status, so the flow stops being collected after
            // this click.
            val result = loginViewModel.fetchUserStatus(true).first()
            if (BuildConfigUtil.isAndroidTv()) {
                handleGoogleIapResult(result, buttonPartsData)
            } else {
                handleAmazonResult(result, buttonPartsData)
            }
        }
    }

    /** JSON のリンク先の前後の空白を落とす */
    internal fun shapingWord(word: String) = word.trim()

    /** Google Play Billing で購入する。コールバックは接続の前に置く */
    internal fun onBillingGoogleIAPBtnClicked() {
        // Scope and callback are assigned before connectBilling because the connection's results
        // are delivered through them.
        fodGooglePlayViewModel.withLifecycle = lifecycleScope
        fodGooglePlayViewModel.callback = object : GooglePlayBillingViewModel.BillingCallback {
            override val activity: Activity get() = requireActivity()
            override val ref: String get() = this@BillingFragment.ref

            override fun setupFinished() {
                lifecycleScope.launch { GoogleIapSetupFinished(this@BillingFragment)() }
            }

            override fun fetchProductDetails(productDetails: List<ProductDetails>?) {
                // Null and an empty list both mean there is no product to buy, so the purchase
                // stops with a communication error.
                if (!productDetails.isNullOrEmpty()) {
                    lifecycleScope.launch { GoogleIapFetchProductDetails(this@BillingFragment, productDetails)() }
                } else {
                    dialog.dismiss()
                    showAlertDialog("通信に失敗しました。しばらく経ってから再度お試しください。", "閉じる", "IapErrorDialog")
                }
            }

            override fun onVerifyReceiptSucceeded(response: BillingResponse) {
                lifecycleScope.launch {
                    // The status is fetched again so that logging and navigation see the account
                    // after the purchase; logging runs before navigation.
                    val result = loginViewModel.fetchUserStatus(true).first()
                    GoogleIapVerifyReceiptSucceededLogPurchase(this@BillingFragment)(result)
                    GoogleIapVerifyReceiptSucceededNavigate(this@BillingFragment)(result)
                }
            }

            override fun onVerifyReceiptFailed(appErrorModel: AppError) {
                dialog.dismiss()
                showApiErrorDialog("閉じる", ApiErrorType.RECEIPT, appErrorModel)
            }

            override fun lowGooglePlayVersion() {
                showMessageDialog(getString(R.string.low_play_name_title), getString(R.string.purchase_failed_message), "BillingError")
                dialog.dismiss()
            }

            override fun billingConnectionError(resultCode: Int) {
                showMessageDialog(getString(R.string.purchase_failed_title), getString(R.string.purchase_failed_message), "BillingError")
                dialog.dismiss()
            }

            // Cancel, generic errors, disconnection and rerun failures only dismiss the dialog,
            // with no message.
            override fun userCanceled() = dialog.dismiss()
            override fun purchasesAnyError() = dialog.dismiss()
            override fun disconnection() = dialog.dismiss()
            override fun onReRunFailed(orderExists: Boolean) = dialog.dismiss()

            // Acts only when hosted by PlaybackLoginActivity; in any other host the redirect is
            // dropped.
            override fun nextMaintenanceDestination(estimatedEndTime: String, maintenanceText: String) {
                (activity as? PlaybackLoginActivity)?.onActivityResultSet(estimatedEndTime, maintenanceText)
            }
        }
        fodGooglePlayViewModel.connectBilling()
    }

    /** Amazon IAP で購入する */
    internal fun onBillingAmazonBtnClicked() {
        iapViewModel.callback = object : PurchaseViewModel.PurchaseCallback {
            override val ref: String get() = this@BillingFragment.ref

            override fun onPurchaseFailed() {
                // The Amazon callbacks update views through runOnUiThread and do nothing once the
                // fragment has no activity.
                activity?.runOnUiThread { dialog.dismiss() }
            }

            override fun iapFailureEvent() {
                activity?.runOnUiThread { dialog.dismiss() }
            }

            // As with Google Play, the status is fetched again, and the purchase is logged before
            // navigating.
            override fun onVerifyReceiptSucceeded(response: BillingResponse) {
                lifecycleScope.launch {
                    val result = loginViewModel.fetchUserStatus(true).first()
                    AmazonVerifyReceiptSucceededLogPurchase(this@BillingFragment)(result)
                    AmazonVerifyReceiptSucceededNavigate(this@BillingFragment)(result)
                }
            }

            override fun onVerifyReceiptFailed(error: AppError) {
                activity?.runOnUiThread {
                    dialog.dismiss()
                    showApiErrorDialog("閉じる", ApiErrorType.RECEIPT, error)
                }
            }

            // A maintenance error only dismisses the dialog; the redirect itself comes through
            // nextMaintenanceDestination.
            override fun errorMaintenance(error: AppError) {
                activity?.runOnUiThread { dialog.dismiss() }
            }

            override fun nextMaintenanceDestination(serviceStartTime: String, description: String) {
                (activity as? PlaybackLoginActivity)?.onActivityResultSet(serviceStartTime, description)
            }
        }
        // The callback is installed first so that the purchase's results have a receiver.
        iapViewModel.startPurchase()
    }

    /** 購入後のプロファイル判定: パスコード入力・プロファイル選択・ホーム */
    internal suspend fun profileJudge() {
        // Only the fallback branch keeps waiting: it collects the membership number and navigates
        // for each value until the flow ends.
        when (profileViewModel.decideNextScreen()) {
            ProfileJudgeResult.PASSCODE -> startActivity(Intent(activity, PassCodeInputActivity::class.java))
            ProfileJudgeResult.PROFILE_SELECT -> startActivity(Intent(activity, ProfileSelectActivity::class.java).apply {
                putExtras(ProfileSelectActivity.ExtrasSpec) { isEditMode = false }
            })
            ProfileJudgeResult.MAIN_PROFILE_SELECT -> BillingFragmentProfileJob(this)()
            else -> profileViewModel.loadMembershipNumber().collectLatest { BillingFragmentHomeNavigation(this)(it) }
        }
    }

    /** マイページ・ホームから来たらホームを開き直し、ほかは閉じる */
    internal fun finishFragment() {
        // Example: a ref equal to Routes.homeRoute stops the screen saver timer and starts
        // HomeActivity with the launch flags, while an empty ref just closes the host activity.
        when (ref) {
            Routes.mypageRoute, Routes.homeRoute -> {
                FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                startActivity(Intent(activity, HomeActivity::class.java).apply { applyLaunchFlags() })
            }
            else -> activity?.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker().trackScreen(BillingFragmentScreenEventSignUp())
    }

    private companion object {
        /**
         * Marks purchase buttons so showEntry can find one to focus.
         */
        const val BUTTON_TAG = "billing_button"
    }
}
