/*
 * Shows the user's contract status screen on a TV account page: courses, coin and point totals,
 * and the premium, charge, usage-history and coin-guide buttons. onViewCreated first registers an
 * observer on the view model's resultLiveData. It then starts a fetch: a true result from
 * fetchUserStatus leads to refreshMembership, and false leads to guest placeholders. On a Success
 * emission the observer rebuilds the course rows, sets up the cancel-method and status-message
 * dialogs, formats the totals and calls bindStatus to wire the buttons. A Failure emission hides
 * the divider and posts the error to EventBus; a separate coroutine fills in the membership
 * number.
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
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.ids.EventBus
import app.R
import java.text.NumberFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.FragmentAccountStatusAtvIapBinding
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.event.MyPageEvent
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.DialogHelper
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import fod.tv.nav.Routes
import splitties.bundle.putExtras
import playback2.PremiumPlaybackGuard
import views.addFocusBrightFrame

/**
 * Acts as a navigable tab of the account screen and as the presenter's action listener, so
 * presenter actions return to the account tab through onAction.
 */
class AccountStatusFragment: Fragment(R.layout.fragment_account_status_atv_iap), AccountFragment.NavigableTab, AccountStatusAtvIapPresenter.ActionListener {

    private val binding: FragmentAccountStatusAtvIapBinding by FragmentViewBindingDelegate(FragmentAccountStatusAtvIapBinding::class.java, this)

    private val viewModel: AccountViewModel by viewModels()
    /**
     * Lazy because both binding and requireContext need a created view and an attached fragment;
     * its first use is bindFocusSearch in onViewCreated, and touching it earlier would fail.
     */
    private val presenter by lazy { AccountStatusAtvIapPresenter(binding, this@AccountStatusFragment, requireContext()) }
    /**
     * Screen identifier sent as the display event on every resume and passed into every tap event,
     * so taps are credited to this screen.
     */
    private val routePersonality by lazy { AnalyticsEvent.DisplayScreen.ContractInfo }

    override fun onAction() {
        openAccountTab()
    }

    /**
     * The tab reports itself ready at once, without waiting for the status fetch.
     */
    override fun isContentReady() = true

    override fun canHandleFocusMove(): Boolean {
        // Whether focus may move is decided by the presenter's focused action, which returns the
        // Boolean.
        return presenter.performFocusedAction()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from LoginActivity or another activity logs the
        // screen again.
        viewModel.trackEvent(routePersonality)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stays visible until data arrives; bindStatus and the Failure branch both set it back to
        // INVISIBLE.
        binding.divider.visibility = View.VISIBLE
        binding.button6.addFocusBrightFrame()
        presenter.bindFocusSearch()

        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            when(it) {
                is ApiResult.Success -> {
                    val data = it.value
                    with(binding) {
                        lifecycleOwner = this@AccountStatusFragment.viewLifecycleOwner
                        // Clears earlier rows so that each new emission rebuilds the list instead
                        // of appending duplicates.
                        this.layout1.removeAllViews()
                        if (data.courses.isEmpty()) {
                            this.layout1.addView(buildInfoView("未登録"))
                        } else {
                            data.courses.forEach { course ->
                                val isDisplayExpirationDate = course.expirationDateData != null
                                this.layout1.addView(buildInfoView("${course.courseType.displayName} (${course.billingType.displayName})", isDisplayExpirationDate))
                                if (course.isPremiumCourse) {
                                    // The !! is guarded by isDisplayExpirationDate; the line
                                    // appears only for a premium course with a pending
                                    // cancellation and a known date.
                                    if (data.isPremiumCancellationReservation && isDisplayExpirationDate) {
                                        this.layout1.addView(buildExpirationView(course.expirationDateData!!))
                                    }
                                }
                            }
                        }
                        button1.setText(R.string.cancel_method)
                        button1.setOnClickListener {
                            this@AccountStatusFragment.lifecycleScope.launch {
                                // The tap event and then the dialog-display event are logged
                                // before the dialog opens; both go through the view model.
                                viewModel.trackEvent(AnalyticsEvent.TapButton.PremiumCancellation(routePersonality))
                                viewModel.trackEvent(AnalyticsEvent.DisplayDialog.PremiumCancelMethod)
                                DialogHelper.showMessageDialog(
                                    this@AccountStatusFragment,
                                    this@AccountStatusFragment.context!!.resources.getString(R.string.canceling_how_to),
                                    viewModel.getCancelMessage(this@AccountStatusFragment.resources, data),
                                    null,
                                    true
                                )
                            }
                        }
                    }

                    // The click listener below reads messageTitle, messageBody and messageLink
                    // when clicked. The grace-period case wins when both flags are true. With
                    // neither flag, statusLayout stays GONE and the strings stay empty.
                    this@AccountStatusFragment.lifecycleScope.launch {
                        var messageTitle = ""
                        var messageBody = ""
                        var messageLink = ""
                        with(binding) {
                            statusLayout.visibility = View.GONE
                            if (data.isPremiumMemberGracePeriod) {
                                statusLayout.visibility = View.VISIBLE
                                messageTitle = this@AccountStatusFragment.context!!.resources.getString(R.string.premium_member_with_grace_period_title)
                                messageBody = this@AccountStatusFragment.context!!.resources.getString(R.string.premium_member_with_grace_period_message)
                                messageLink = viewModel.createUrl().buildMembershipRefererUrl(
                                    this@AccountStatusFragment.context!!.resources.getString(R.string.confirm),
                                    this@AccountStatusFragment.context!!.resources.getString(R.string.premium_member_with_grace_period_message_link_label)
                                )
                                button5.text = this@AccountStatusFragment.context!!.resources.getString(R.string.premium_member_status)
                            } else if (data.isNoPremiumMemberHold) {
                                statusLayout.visibility = View.VISIBLE
                                messageTitle = this@AccountStatusFragment.context!!.resources.getString(R.string.No_premium_member_hold_title)
                                messageBody = this@AccountStatusFragment.context!!.resources.getString(R.string.No_premium_member_hold_message)
                                messageLink = viewModel.createUrl().buildMembershipRefererUrl(
                                    this@AccountStatusFragment.context!!.resources.getString(R.string.No_premium_member_hold_message_link_text1),
                                    this@AccountStatusFragment.context!!.resources.getString(R.string.No_premium_member_hold_message_link_text2)
                                )
                                button5.text = this@AccountStatusFragment.context!!.resources.getString(R.string.account_status_hold_detail)
                            }
                            button5.setOnClickListener {
                                DialogHelper.showMessageDialog(
                                    this@AccountStatusFragment,
                                    messageTitle,
                                    messageBody,
                                    messageLink,
                                    true
                                )
                            }
                        }
                    }

                    // The headline figure is coins plus points, grouped with US separators; for
                    // example, 1200 coins and 300 points give "1,500".
                    val statusDetail = data.usersCoin + data.usersPoint
                    binding.setStatusDetail(NumberFormat.getNumberInstance(Locale.US).format(statusDetail))
                    // Despite the setter names, statusText receives the coin count and planName
                    // the point count.
                    binding.setStatusText(NumberFormat.getNumberInstance(Locale.US).format(data.usersCoin))
                    binding.setPlanName(NumberFormat.getNumberInstance(Locale.US).format(data.usersPoint))

                    bindStatus(true, data)
                }
                is ApiResult.Failure -> {
                    // Only the divider is touched here; showing the error is left to whoever
                    // listens for UserStatusError on EventBus.
                    val error = it.error
                    binding.divider.visibility = View.INVISIBLE
                    EventBus.post(MyPageEvent.UserStatusError(error))
                }
            }
        }

        // Waits for at least STARTED before fetching. A false result shows guest placeholders; a
        // true result refreshes membership, and the screen then changes only through
        // resultLiveData.
        lifecycleScope.launchWhenStarted {
            if (viewModel.fetchUserStatus()) {
                viewModel.refreshMembership()
            } else {
                bindGuestStatus()
            }
        }

        lifecycleScope.launch {
            binding.textView2.visibility = View.VISIBLE
            binding.textView3.visibility = View.VISIBLE

            val membership = viewModel.fetchMembershipNumber()
            // A null membership number shows as "-"; both text views are made visible before the
            // fetch finishes.
            binding.textView2.text = membership?.rawValue ?: "-"
        }
    }

    private fun openAccountTab() {
        EventBus.post(MyPageEvent.ReturnAccountTabEvent)
    }

    /**
     * Wires the buttons for both signed-in and guest states; resultData is null only on the guest
     * path.
     */
    private fun bindStatus(isLoggedIn: Boolean, resultData: UserStatus?) {
        // Blocks the calling thread until syncSubscription returns. It runs only for premium
        // members; otherwise data is null, and isAppleIap is false.
        runBlocking {
            val data = if (resultData != null && resultData.isPremiumMember) {
                viewModel.syncSubscription()
            } else {
                null
            }

            // profileType 1 is the only value that sets isAppleIap, and the presenter uses it to
            // choose which member views to show.
            val isAppleIap = data != null && data.profileType == 1
            presenter.updatePremiumButtonText(isLoggedIn, resultData != null && resultData.isPastPremiumMember)
            presenter.updateMemberVisibility(isLoggedIn, resultData != null && resultData.isPremiumMember, isAppleIap)
        }

        resultData.let { r ->
            val isPast = r != null && r.isPastPremiumMember
            binding.button6.setOnClickListener { view ->
                viewModel.trackEvent(if (isPast) AnalyticsEvent.TapButton.PremiumRestart(routePersonality) else AnalyticsEvent.TapButton.PremiumRegister(routePersonality))

                if (isLoggedIn) {
                    // Signed-in users go through the playback guard with the my-page route and the
                    // URL builder.
                    PremiumPlaybackGuard().guardPlayback(resultData, this@AccountStatusFragment, viewModel.createUrl(), Routes.mypageRoute)
                } else {
                    // Guests stop the screen-saver timer before LoginActivity opens. The intent
                    // carries the my-page route as ref.
                    FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()

                    val intent = Intent(activity, LoginActivity::class.java)
                    intent.putExtras(LoginActivity.ExtrasSpec) { ref = Routes.mypageRoute }
                    startActivity(intent)
                }
            }
            binding.button2.setOnClickListener {
                viewModel.trackEvent(AnalyticsEvent.TapButton.Charge(routePersonality))
                viewModel.trackEvent(AnalyticsEvent.DisplayDialog.UnableToPurchaseCoin)
                // The charge button never starts a purchase; it logs two events and shows a fixed
                // message.
                DialogHelper.showMessageDialog(this@AccountStatusFragment, null, getString(R.string.text_cannot_charge_coin_app), null, true)
            }
            // let on a Boolean runs the block for both values. The usage-history listener is
            // attached only when the built URL is not blank, yet the dialog it opens shows fixed
            // text, not that URL.
            isLoggedIn.let {
                val microdataInfo = viewModel.createUrl().buildUrl(context!!.resources.getString(R.string.access_microdata))
                if (!microdataInfo.isBlank()) {
                    binding.button4.setOnClickListener {
                        viewModel.trackEvent(AnalyticsEvent.TapButton.UsageHistory(routePersonality))
                        DialogHelper.showMessageDialog(this@AccountStatusFragment, null, "FODのWEBサイトでログインの上、ご確認下さい", null, true)
                    }
                }
            }
            binding.button3.setOnClickListener {
                viewModel.trackEvent(AnalyticsEvent.TapButton.AboutCoinAndPoint(routePersonality))

                val title = getString(R.string.about_coin_and_point_title)
                val message = getString(R.string.text_coin_point_guide_body)

                DialogHelper.showMessageDialog(
                    this@AccountStatusFragment,
                    title,
                    message,
                    null,
                    true
                )
            }
            // The final step for both states, after all listeners are set.
            binding.divider.visibility = View.INVISIBLE
        }
    }

    /**
     * Unlike the Success path, layout1 is not cleared first, so the "-" row is added to whatever
     * rows it already holds.
     */
    private fun bindGuestStatus() {
        binding.layout1.addView(buildInfoView("-"))
        binding.setStatusDetail("-")
        binding.setStatusText("0")
        binding.setPlanName("0")
        bindStatus(false, null)
    }

    /**
     * Inflates a list-item layout without a parent and returns only its text_area view. Text,
     * width and padding are set only when the fragment's context is a LifecycleOwner. Density
     * converts dp values to pixels: at density 2.0, the 315 width becomes 630 px and a bottom
     * padding of 10 or 5 becomes 20 or 10 px. Long text is cut at two lines with an ending
     * ellipsis.
     */
    private fun buildInfoView(text: String, isSmall: Boolean = false): TextView {
        return layoutInflater.inflate(R.layout.atv_iap_status_service_list_item, null)
            .findViewById<TextView>(R.id.text_area).apply {
                if (this@AccountStatusFragment.context is LifecycleOwner) {
                    this.text = text
                    this.ellipsize = TextUtils.TruncateAt.END
                    this.maxLines = 2

                    val width = (315 * requireContext().resources.displayMetrics.density).toInt()
                    this.setWidth(width)

                    val bottomPadding = ((if (isSmall) 5 else 10) * requireContext().resources.displayMetrics.density).toInt()
                    this.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, bottomPadding)
                }
            }
    }

    /**
     * Uses a separate cancel-list layout. The pattern embeds literal label text around a
     * zero-padded year, month and day and 24-hour time; the text is set only under the same
     * LifecycleOwner check as buildInfoView.
     */
    private fun buildExpirationView(date: LocalDateTime): TextView {
        return layoutInflater.inflate(R.layout.atv_iap_status_service_cancel_list_item, null)
            .findViewById<TextView>(R.id.text_area).apply {
                if (this@AccountStatusFragment.context is LifecycleOwner) {
                    this.text = date.format(DateTimeFormatter.ofPattern("解約手続き済 : yyyy年MM月dd日 HH:mm まで"))
                }
            }
    }
}
