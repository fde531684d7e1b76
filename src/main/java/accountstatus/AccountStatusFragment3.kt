/*
 * Shows the account status tab: coin and point balances, membership courses, a premium-restore
 * image and URL, the membership number, and buttons that open dialogs. onViewCreated starts the
 * work. It shows the divider, observes viewModel.resultLiveData, and once started calls
 * fetchUserStatus, then refreshMembership on success or placeholders on failure. A Success result
 * rebuilds the course rows, balances and click handlers, then bindStatus sets the remaining
 * buttons in a coroutine and hides the divider. A Failure hides the divider and posts a
 * UserStatusError on EventBus. The presenter shares the same binding and takes this fragment as
 * its action listener.
 */
package accountstatus

import app.account.AccountFragment
import app.account.AccountViewModel
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.R
import app.ids.EventBus
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.instrumentation.Instrumented
import app.ids.loadImageUrl
import java.text.NumberFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import jp.co.dorneren.fodviewer.tv.databinding.FragmentAccountStatusBinding
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent.DisplayDialog
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent.DisplayScreen
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent.TapButton
import jp.co.dorneren.fodviewer.tv.model.event.MyPageEvent
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.DialogHelper
import kotlinx.coroutines.launch
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

/**
 * アカウントステータス画面
 *
 * アカウントタブの状態表示画面
 *
 */
@Instrumented
class AccountStatusFragment3
/**
 * 必須の空コンストラクタ
 *
 */
    : Fragment(R.layout.fragment_account_status), AccountFragment.NavigableTab,
    AccountStatusPresenter.ActionListener, TraceFieldInterface {
    // Holds the Trace handed in through _nr_setTrace, as the New Relic TraceFieldInterface
    // requires.
    var _nr_trace: Trace? = null

    override fun _nr_setTrace(trace: Trace?) {
        _nr_trace = trace
    }

    /** Data Binding */
    private val binding by FragmentViewBindingDelegate(FragmentAccountStatusBinding::class.java, this)

    /** ViewModel */
    private val viewModel by viewModels<AccountViewModel>({ this })

    /** アカウントステータス画面のキー */
    private val accountStatusScreen by lazy { DisplayScreen.AccountStatus }

    /** プレゼンター */
    private val presenter by lazy {
        // Created lazily on first use, which here is bindFocusSearch in onViewCreated, so the
        // binding and context already exist when it is built.
        AccountStatusPresenter(binding, this, requireContext())
    }

    /**
     * コンテンツ読み込み処理判定
     *
     */
    override fun isContentReady(): Boolean {
        // Always true: the tab counts as ready even while the divider is still showing and no
        // status has arrived.
        return true
    }

    /**
     * コンテンツ選択処理判定
     *
     */
    override fun canHandleFocusMove(): Boolean {
        // The presenter's Boolean is returned unchanged.
        return presenter.performFocusedAction()
    }

    /**
     * 表示アクションリスナ
     *
     */
    override fun onAction() {
        // アカウントタブへ戻る
        openAccountTab()
    }

    /**
     * 再開処理
     *
     */
    override fun onResume() {
        // Tracks the screen event on every resume, not only on first display.
        super.onResume()
        // アナリティクス用の表示画面イベントを送信する
        viewModel.trackEvent(accountStatusScreen)
    }

    /**
     * 生成完了時処理
     *
     * @param view
     * @param savedInstanceState
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ロード画面を表示
        binding.divider.visibility = View.VISIBLE
        // Focus search is bound before any status data arrives, and this call is what creates the
        // presenter.
        presenter.bindFocusSearch()

        /**
         * プレミアム復元用QRコードを表示
         *
         */
        lifecycleScope.launch {
            // The image comes from a URL built around the restore URL string, with the membership
            // number passed as ur; that value may be null when no number is returned.
            loadImageUrl(
                binding.logo,
                viewModel.createUrl().buildUrl(
                    getString(R.string.premium_restore_url),
                    true,
                    ur = viewModel.fetchMembershipNumber()?.rawValue
                )
            )
        }
        // 復元URLを表示
        binding.planNameLabel.text = getString(R.string.premium_restore_url)

        /**
         * ユーザ状態取得
         *
         */
        viewModel.resultLiveData.observe(viewLifecycleOwner) { result ->

            when (result) {
                /** ユーザステータス取得できた */
                is ApiResult.Success -> {
                    // Each Success rebuilds the view state from this UserStatus, and the handlers
                    // set below capture this data, replacing those from an earlier emission.
                    val data = result.value
                    binding.lifecycleOwner = viewLifecycleOwner
                    // ダイアログの表示内容
                    var title = ""
                    // With neither grace nor hold, these stay empty and button5 keeps its previous
                    // text, yet the listener below still opens a dialog with them.
                    var content = ""
                    var referer = ""
                    // ステータス情報を非表示
                    binding.background.visibility = View.GONE

                    lifecycleScope.launch {
                        // Grace is checked first, so a status with both flags set shows the grace
                        // texts.
                        if (data.isPremiumMemberGracePeriod) {
                            // グレース期間
                            binding.background.visibility = View.VISIBLE
                            title = context!!.resources.getString(R.string.text_grace_title)
                            content = context!!.resources.getString(R.string.text_grace_body)
                            // The referer URL is built from two resource strings passed as url and
                            // ur, and is given to the dialog as its fourth argument.
                            referer = viewModel.createUrl().buildMembershipRefererUrl(
                                url = context!!.resources.getString(R.string.text_grace_referer_title),
                                ur = context!!.resources.getString(R.string.text_grace_referer_body)
                            )
                            binding.button5.text = context!!.resources.getString(R.string.text_grace_info)
                        } else if (data.isNoPremiumMemberHold) {
                            // 会員休止
                            binding.background.visibility = View.VISIBLE
                            title = context!!.resources.getString(R.string.text_hold_title)
                            content = context!!.resources.getString(R.string.text_hold_body)
                            referer = viewModel.createUrl().buildMembershipRefererUrl(
                                url = context!!.resources.getString(R.string.text_hold_referer_title),
                                ur = context!!.resources.getString(R.string.text_hold_referer_body)
                            )
                            binding.button5.text = context!!.resources.getString(R.string.text_hold_info)
                        }
                        // Set after the branch in the same coroutine, so the click reads the final
                        // title, content and referer assigned above.
                        binding.button5.setOnClickListener {
                            DialogHelper.showDialog(this@AccountStatusFragment3, title, content, referer, true)
                        }
                    }

                    // 会員ステータス
                    binding.commissionMedia.removeAllViews()
                    // removeAllViews keeps repeated emissions from stacking rows. With no courses,
                    // a single placeholder row is added instead.
                    if (data.courses.isEmpty()) {
                        binding.commissionMedia.addView(createTextView("未登録"))
                    } else {
                        // Each course gets a row labelled "type (billing)", for example course
                        // type A with billing B gives "A (B)". A course with an expiration date
                        // gets the smaller bottom padding.
                        data.courses.forEach { course ->
                            val hasExpirationDate = course.expirationDateData != null
                            binding.commissionMedia.addView(
                                createTextView(
                                    course.courseType.displayName +
                                            " (${course.billingType.displayName})",
                                    hasExpirationDate
                                )
                            )
                            // プレミアムアプリ内解約の解約手続き済を表示
                            if (course.isPremiumCourse && data.isPremiumCancellationReservation && hasExpirationDate)
                                // Added only for a premium course with a cancellation reserved and
                                // a non-null date; the null check in the condition is what makes
                                // this !! hold.
                                binding.commissionMedia.addView(createExpirationView(course.expirationDateData!!))
                        }
                    }
                    // 解約
                    binding.button1.setText(R.string.btn_premium_cancel)
                    // The handler captures this emission's data, so the cancel message reflects
                    // the status held when the button was bound. Both analytics events are sent
                    // before the dialog opens.
                    binding.button1.setOnClickListener {
                        lifecycleScope.launch {
                            viewModel.trackEvent(TapButton.PremiumCancellation(accountStatusScreen))
                            viewModel.trackEvent(DisplayDialog.PremiumCancelMethod)
                            val title = context!!.resources.getString(R.string.dialog_premium_cancel_method)
                            val content = viewModel.getCancelMessage(resources, data)
                            DialogHelper.showDialog(this@AccountStatusFragment3, title, content, null, true)
                        }
                    }
                    // コイン
                    val locale = Locale.US
                    // US grouping is used whatever the device locale. For example, usersCoin 1200
                    // and usersPoint 350 give a total shown as 1,550, with 1,200 and 350 in the
                    // other two fields.
                    val number = NumberFormat.getNumberInstance(locale)
                    val sum = data.usersCoin + data.usersPoint
                    binding.setStatusDetail(number.format(sum))
                    binding.setStatusText(number.format(data.usersCoin))
                    binding.setPlanName(number.format(data.usersPoint))

                    // Runs last in this branch. The divider is hidden only when bindStatus's
                    // coroutine finishes.
                    bindStatus(true, data)
                }

                /** ユーザステータス取得失敗 */
                is ApiResult.Failure -> {
                    // Only the divider changes here. Earlier contents remain and the error goes to
                    // EventBus listeners.
                    val exception = result.error

                    // ロード画面を非表示
                    binding.divider.visibility = View.INVISIBLE

                    EventBus.post(MyPageEvent.UserStatusError(exception))
                }
            }
        }

        /**
         * 初期化実行
         *
         */
        lifecycleScope.launchWhenStarted {
            // ユーザ情報取得
            if (viewModel.fetchUserStatus()) {
                // 取得できた場合は会員情報を更新する
                viewModel.refreshMembership()
            } else {
                // launchWhenStarted defers this until the fragment is started. When
                // fetchUserStatus returns false, the course row and total show "-", the two
                // balances show "0", and bindStatus runs logged-out with no data.
                binding.commissionMedia.addView(createTextView("-"))
                binding.setStatusDetail("-")
                binding.setStatusText("0")
                binding.setPlanName("0")
                bindStatus(false, null)
            }
        }

        /**
         * 会員番号取得処理
         *
         */
        // 会員番号
        lifecycleScope.launch {
            // Both charge views become visible before the number is fetched. A null result shows
            // "-".
            binding.tvCharge.visibility = View.VISIBLE
            binding.tvChargeAttention1.visibility = View.VISIBLE
            val fodNumber = viewModel.fetchMembershipNumber()
            binding.tvCharge.text = fodNumber?.rawValue ?: "-"
        }

    }

    /**
     * padding付きのTextViewを生成する
     *
     * @param purchased 有効期限の有無 (default : false)
     */
    private fun createTextView(text: String, purchased: Boolean = false): TextView {
        // Inflated without a parent, and the TextView with id text_area is what is returned and
        // added to commissionMedia.
        val layout = layoutInflater.inflate(R.layout.view_account_course_name, null)
        val textView = layout.findViewById<TextView>(R.id.text_area)
        // Text and sizing are applied only when the context is a LifecycleOwner; otherwise the
        // view is returned as inflated.
        if (context is LifecycleOwner) {
            textView.text = text
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.maxLines = 2
            // Dp values are converted to pixels by density and truncated. At density 2.0 the width
            // is 630 px, and the bottom padding is 10 px with an expiration date or 20 px without
            // one.
            textView.width = (315 * requireContext().resources.displayMetrics.density).toInt()
            val bottomPadding = if (purchased) {
                (5 * requireContext().resources.displayMetrics.density).toInt()
            } else {
                (10 * requireContext().resources.displayMetrics.density).toInt()
            }
            textView.setPadding(
                textView.paddingLeft, textView.paddingTop, textView.paddingRight, bottomPadding
            )
        }
        return textView
    }

    /**
     * 解約済みの場合にはテキストを表示する
     *
     */
    private fun createExpirationView(time: LocalDateTime): TextView {
        val layout = layoutInflater.inflate(R.layout.view_account_course_expiration, null)
        val textView = layout.findViewById<TextView>(R.id.text_area)
        if (context is LifecycleOwner) {
            // The LocalDateTime is formatted as given, with no time zone conversion.
            textView.text =
                time.format(DateTimeFormatter.ofPattern("解約手続き済 : yyyy年MM月dd日 HH:mm まで"))
        }
        return textView
    }

    /**
     * アカウントタブの表示に戻す
     *
     */
    fun openAccountTab() {
        // Posts a fixed event; the tab change itself is left to EventBus subscribers.
        EventBus.post(MyPageEvent.ReturnAccountTabEvent)
    }

    /**
     * ステータス表示
     *
     */
    private fun bindStatus(
        loggedIn: Boolean,
        data: UserStatus?
    ) {
        // プレミアム会員表示コントロール
        lifecycleScope.launch {
            // The third visibility flag is true only for a non-null profile whose profileType is
            // 1. With null data, on the logged-out path, the premium and past-premium flags fall
            // back to false.
            val profile = viewModel.syncSubscription()
            val isProfileTypeOne = profile != null && profile.profileType == 1

            // プレミアムボタンの表示更新
            presenter.updatePremiumButtonText(loggedIn, data?.isPastPremiumMember ?: false)

            // プレミアム会員かどうか
            val isPremium = data?.isPremiumMember ?: false
            presenter.updateMemberVisibility(loggedIn, isPremium, isProfileTypeOne)

            // ポイントチャージ
            binding.button2.setOnClickListener {
                // Two events are tracked first, then a dialog with no title shows a fixed message.
                viewModel.trackEvent( TapButton.Charge(accountStatusScreen) )
                viewModel.trackEvent(DisplayDialog.UnableToPurchaseCoin)
                val message = getString(R.string.text_cannot_charge_coin_app)

                DialogHelper.showDialog(this@AccountStatusFragment3, null, message, null, true)
            }

            // ポイント履歴
            val refererTarget =
                viewModel.createUrl().buildUrl(getContext()!!.resources.getString(R.string.point_history_url))
            // button4 gets a listener only when the built URL is not blank; otherwise it keeps any
            // earlier listener. The dialog shows a fixed message, not the URL.
            if (!refererTarget.isBlank()) {
                binding.button4.setOnClickListener {
                    viewModel.trackEvent( TapButton.UsageHistory(accountStatusScreen) )
                    val message = "StreamHubのWEBサイトでログインの上、ご確認下さい"

                    DialogHelper.showDialog(this@AccountStatusFragment3, null, message, null, true)
                }
            }

            // コインとポイントの説明
            binding.button3.setOnClickListener {
                // Tracks the tap, then shows the guide title and body from resources.
                viewModel.trackEvent( TapButton.AboutCoinAndPoint(accountStatusScreen) )
                val title = getString(R.string.text_coin_point_guide_title)
                val content = getString(R.string.text_coin_point_guide_body)

                DialogHelper.showDialog(this@AccountStatusFragment3, title, content, null, true)
            }
            // Hidden at the end of this coroutine, after syncSubscription returns and every
            // listener above is set.
            binding.divider.visibility = View.INVISIBLE
        }

    }
}
