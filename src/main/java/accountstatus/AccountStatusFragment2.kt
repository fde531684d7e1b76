/*
 * Shows the signed-in user's account status: subscribed courses with any cancellation date, a
 * grace-period or hold notice, coin and point balances, and the membership number. Layout and the
 * per-status button wiring are driven by AccountViewModel results. A LiveData observer rebuilds
 * the status views from each successful result. A coroutine started with the view fetches the
 * status and either refreshes membership or falls back to placeholders. Both paths end in
 * renderPremiumState, which hands the button text and visibility work to
 * AccountStatusFireTvPresenter.
 */
package accountstatus

import app.account.AccountFragment
import app.account.AccountViewModel
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ids.EventBus
import app.R
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.FragmentAccountStatusFireTvBinding
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.event.MyPageEvent
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.DialogHelper
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import kotlinx.coroutines.launch
import fod.tv.nav.Routes
import playback2.NoPremiumGuard
import splitties.bundle.putExtras
import views.addFocusBrightFrame
import util.ViewUtils
import java.text.NumberFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Acts as a tab inside the account screen, so focus and back handling arrive through NavigableTab
 * and the presenter's ActionListener callbacks.
 */
class AccountStatusFragment2 : Fragment(R.layout.fragment_account_status_fire_tv), AccountFragment.NavigableTab,
    AccountStatusFireTvPresenter.ActionListener {
    private val binding by FragmentViewBindingDelegate(FragmentAccountStatusFireTvBinding::class.java, this)
    private val viewModel: AccountViewModel by viewModels()

    private val displayScreen by lazy { AnalyticsEvent.DisplayScreen.AccountStatus }

    /**
     * Lazy because both binding and requireContext need an attached fragment with a created view;
     * the first use must come no earlier than onViewCreated.
     */
    private val presenter by lazy {
        AccountStatusFireTvPresenter(binding, this, requireContext())
    }

    /**
     * The presenter's action callback leaves this screen by posting an event rather than popping
     * the back stack itself.
     */
    override fun onAction() {
        returnToAccountTab()
    }

    /**
     * Always reports ready, so the host tab never waits on the status fetch before giving this tab
     * focus.
     */
    override fun isContentReady() = true

    /**
     * The presenter decides whether a focus move is consumed, based on which button currently has
     * focus.
     */
    override fun canHandleFocusMove() = presenter.performFocusedAction()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a dialog or the login screen records the screen
        // view again.
        viewModel.trackEvent(displayScreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // インジケーターを表示
        binding.divider.visibility = View.VISIBLE

        // The focus frame is added before rebindFocus so the presenter's focus setup covers the
        // framed button too.
        binding.button6.addFocusBrightFrame()
        presenter.rebindFocus()

        // ステータス情報取得・表示
        viewModel.resultLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Success -> result.value.let { userStatus ->
                    binding.lifecycleOwner = viewLifecycleOwner
                    // Each successful emission rebuilds the list from scratch; without clearing,
                    // repeated results would append duplicate course lines.
                    binding.commissionMedia.removeAllViews()
                    // プレミアムの加入状態表示
                    if (userStatus.courses.isEmpty()) {
                        // An empty course list yields a single placeholder line instead of an
                        // empty area.
                        binding.commissionMedia.addView(createStatusTextView("未登録"))
                    } else {
                        userStatus.courses.forEach { course ->
                            val expirationDateData = course.expirationDateData

                            // A course that has a date gets 5 dp of bottom padding instead of 10
                            // dp, so the date line added under it sits closer.
                            val hasDate = expirationDateData != null

                            // Produces lines such as "CourseName (BillingName)" from each course's
                            // display names.
                            val message = "${course.courseType.displayName} (${course.billingType.displayName})"
                            binding.commissionMedia.addView(
                                createStatusTextView(message, hasDate)
                            )
                            // プレミアムで解約予約済みの場合
                            if (course.isPremiumCourse && userStatus.isPremiumCancellationReservation && hasDate) {
                                // The non-null assertion relies on hasDate, which the condition
                                // above has already required to be true.
                                binding.commissionMedia.addView(
                                    createDateTextView(expirationDateData!!)
                                )
                            }
                        }
                    }
                    // 解約ボタン表示状態制御
                    binding.button1.text = getString(R.string.cancel_button_text)
                    // The listener is replaced on every emission and captures that emission's
                    // userStatus, so the cancel message reflects the latest status.
                    binding.button1.setOnClickListener {
                        lifecycleScope.launch {
                            viewModel.trackEvent(AnalyticsEvent.TapButton.PremiumCancellation(displayScreen))
                            viewModel.trackEvent(AnalyticsEvent.DisplayDialog.PremiumCancelMethod)
                            // context!! throws if the click is handled after the fragment
                            // detaches.
                            val title = context!!.resources.getString(R.string.cancel_dialog_title)
                            val message = viewModel.getCancelMessage(resources, userStatus)
                            DialogHelper.showDialog(this@AccountStatusFragment2, title, message, null, true)
                        }
                    }
                    // 猶予期間・保留中のお知らせ表示
                    lifecycleScope.launch {
                        // Start empty; if neither branch below matches, button5 opens a dialog
                        // built from empty strings and the notice background stays hidden.
                        var infoTitle = ""
                        var infoMessage = ""
                        var infoDetail = ""
                        // Hidden first, so a status that has left the grace or hold state clears a
                        // notice left by an earlier emission.
                        binding.background.visibility = View.GONE
                        // The else-if gives the grace period priority: a status that is both in
                        // grace and on hold shows only the grace notice.
                        if (userStatus.isPremiumMemberGracePeriod) {
                            binding.background.visibility = View.VISIBLE
                            infoTitle = context!!.resources.getString(R.string.grace_period_info_title)
                            infoMessage = context!!.resources.getString(R.string.grace_period_info_message)
                            val urlBuilder = viewModel.createUrl()
                            val path = context!!.resources.getString(R.string.grace_period_info_url)
                            val param = context!!.resources.getString(R.string.grace_period_info_url_param)
                            // The URL is built from a path and parameter read from resources.
                            infoDetail = urlBuilder.buildMembershipRefererUrl(path, param)
                            binding.button5.text =
                                context!!.resources.getString(R.string.grace_period_info_button)
                        } else if (userStatus.isNoPremiumMemberHold) {
                            binding.background.visibility = View.VISIBLE
                            infoTitle = context!!.resources.getString(R.string.hold_info_title)
                            infoMessage = context!!.resources.getString(R.string.hold_info_message)
                            val urlBuilder = viewModel.createUrl()
                            val path = context!!.resources.getString(R.string.hold_info_url)
                            val param = context!!.resources.getString(R.string.hold_info_url_param)
                            infoDetail = urlBuilder.buildMembershipRefererUrl(path, param)
                            binding.button5.text =
                                context!!.resources.getString(R.string.hold_info_button)
                        }
                        // Copies the values into vals so the click lambda holds the values as they
                        // were when this block ran.
                        val detailTitle = infoTitle
                        val detailMessage = infoMessage
                        val detailUrl = infoDetail
                        binding.button5.setOnClickListener {
                            DialogHelper.showDialog(
                                this@AccountStatusFragment2,
                                detailTitle,
                                detailMessage,
                                detailUrl,
                                true
                            )
                        }
                    }
                    // コイン表示
                    val numberFormat = NumberFormat.getNumberInstance(Locale.US)
                    // The headline total is coins plus points, grouped with US separators; for
                    // example, 1200 coins and 300 points show as "1,500".
                    binding.setStatusDetail(
                        numberFormat.format(userStatus.usersCoin + userStatus.usersPoint))
                    // コインとポイントの内訳
                    binding.setStatusText(NumberFormat.getNumberInstance(Locale.US).format(userStatus.usersCoin))
                    binding.setPlanName(NumberFormat.getNumberInstance(Locale.US).format(userStatus.usersPoint))
                    // A successful result counts as signed in, so the join button goes through the
                    // premium guard rather than to login.
                    renderPremiumState(true, userStatus)
                }
                is ApiResult.Failure -> result.error.let { error ->
                    // インジケーターを非表示
                    binding.divider.visibility = View.INVISIBLE

                    // The error is forwarded to listeners on the bus; this screen does not show an
                    // error itself.
                    EventBus.post(MyPageEvent.UserStatusError(error))
                }
            }
        }

        // ユーザーステータス取得
        lifecycleScope.launchWhenStarted {
            // Runs once the lifecycle reaches STARTED; a false return means the status could not
            // be fetched.
            if (viewModel.fetchUserStatus()) {
                viewModel.refreshMembership()
            } else {
                // ステータス取得失敗
                binding.commissionMedia.addView(createStatusTextView("-"))
                // Placeholders: "-" for the total and zeros for the coin and point breakdown.
                binding.setStatusDetail("-")
                binding.setStatusText("0")
                binding.setPlanName("0")
                // レイアウト変更
                renderPremiumState(false, null)
            }
        }

        // Runs separately from the status fetch, so the membership number can appear before or
        // after the status.
        lifecycleScope.launch {
            // 会員番号表示
            binding.tvCharge.visibility = View.VISIBLE
            binding.tvChargeAttention1.visibility = View.VISIBLE
            val number = viewModel.fetchMembershipNumber()
            // A null result or a missing number shows "-".
            binding.tvCharge.text = number?.rawValue ?: "-"
        }
    }

    private fun returnToAccountTab() {
        EventBus.post(MyPageEvent.ReturnAccountTabEvent)
    }

    private fun renderPremiumState(isSignedIn: Boolean, userStatus: UserStatus?) {
        // A null status, as on the failure path, counts as not a former premium user.
        val isFormerPremiumUser = userStatus?.isPastPremiumMember == true

        lifecycleScope.launch {
            val profileData = viewModel.syncSubscription()

            // Only profileType 1 counts as adult; a null profile is treated as non-adult.
            val isAdultProfile = profileData?.let { it.profileType == 1 } ?: false
            presenter.updatePremiumButtonText(isSignedIn, isFormerPremiumUser)
            presenter.updateMemberVisibility(
                isSignedIn,
                userStatus?.isPremiumMember == true,
                isAdultProfile
            )
        }

        // 加入ボタン
        binding.button6.setOnClickListener {
            // The tracked event tells former subscribers (restart) apart from new ones (register).
            if (isFormerPremiumUser) {
                viewModel.trackEvent(AnalyticsEvent.TapButton.PremiumRestart(displayScreen))
            } else {
                viewModel.trackEvent(AnalyticsEvent.TapButton.PremiumRegister(displayScreen))
            }
            // isSignedIn is fixed at the time this method runs, so the listener keeps the choice
            // made by whichever path called it last.
            if (isSignedIn) {
                NoPremiumGuard().guardPlayback(
                    userStatus,
                    this@AccountStatusFragment2,
                    viewModel.createUrl(),
                    Routes.mypageRoute
                )
            } else {
                // 未ログインの場合ログイン画面へ遷移
                FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                // The login screen receives the my-page route as its ref extra.
                val intent = Intent(activity, LoginActivity::class.java)
                intent.putExtras(LoginActivity.ExtrasSpec) { ref = Routes.mypageRoute }
                startActivity(intent)
            }
        }
        // コイン購入ボタン
        binding.button2.setOnClickListener {
            // Coin purchase is not offered here; the button records the tap and the dialog, then
            // explains this in a message.
            viewModel.trackEvent(AnalyticsEvent.TapButton.Charge(displayScreen))
            viewModel.trackEvent(AnalyticsEvent.DisplayDialog.UnableToPurchaseCoin)
            val message = getString(R.string.text_cannot_charge_coin_app_ftv)
            DialogHelper.showDialog(this, null, message, null, true)
        }
        // 利用履歴ボタン
        val usageHistoryUrl = viewModel.createUrl().buildUrl(context!!.resources.getString(R.string.usage_history_clean_url))
        // The listener is attached only when the built URL is non-blank; otherwise button4 keeps
        // any listener it already had.
        if (!usageHistoryUrl.isBlank()) {
            binding.button4.setOnClickListener {
                viewModel.trackEvent(AnalyticsEvent.TapButton.UsageHistory(displayScreen))
                DialogHelper.showDialog(
                    this@AccountStatusFragment2,
                    null,
                    "FODのWEBサイトでログインの上、ご確認下さい",
                    null,
                    true
                )
            }
        }

        // コインとポイントの説明
        binding.button3.setOnClickListener {
            // The coin and point explanation comes entirely from string resources.
            viewModel.trackEvent(AnalyticsEvent.TapButton.AboutCoinAndPoint(displayScreen))
            val title = getString(R.string.text_coin_point_guide_title_ftv)
            val message = getString(R.string.text_coin_point_guide_body_ftv)
            DialogHelper.showDialog(this@AccountStatusFragment2, title, message, null, true)
        }

        // インジケーターを非表示
        binding.divider.visibility = View.INVISIBLE
    }

    /**
     * Inflated with a null parent, so layout parameters from the XML root are not applied; width
     * and padding are set in code instead.
     */
    private fun createStatusTextView(s: String, addBottomMargin: Boolean = false): TextView {
        return layoutInflater.inflate(R.layout.status_textview, null)
                .findViewById<TextView>(R.id.text_area).also { textView ->
                    val context = context
                    // The text and sizing are applied only when the fragment's context is a
                    // LifecycleOwner, such as a hosting activity; otherwise the view keeps its
                    // inflated defaults.
                    if (context is LifecycleOwner) {
                        textView.text = s
                        textView.ellipsize = TextUtils.TruncateAt.END
                        textView.maxLines = 2
                        // 315 dp converted to pixels; at density 2.0 this gives 630 px.
                        textView.width = (315 * requireContext().resources.displayMetrics.density).toInt()

                        val bottomMargin = if (addBottomMargin) {
                            5
                        } else {
                            10
                        }
                        // The named "margin" is applied as bottom padding; at density 1.5, 10 dp
                        // becomes 15 px.
                        textView.setPadding(
                            textView.paddingLeft,
                            textView.paddingTop,
                            textView.paddingRight,
                            (bottomMargin * requireContext().resources.displayMetrics.density).toInt()
                        )
                    }
                }
    }

    private fun createDateTextView(time: LocalDateTime): TextView {
        return layoutInflater.inflate(R.layout.status_date_textview, null)
            .findViewById<TextView>(R.id.text_area).also { textView ->
                val context = context
                if (context is LifecycleOwner) {
                    // Characters other than ASCII letters in the pattern are output as literals,
                    // so the Japanese text and colon stay as written while yyyy, MM, dd, HH and mm
                    // are zero-padded, with 24-hour time.
                    textView.text = time.format(DateTimeFormatter.ofPattern("解約手続き済 : yyyy年MM月dd日 HH:mm まで"))
                }
            }
    }
}
